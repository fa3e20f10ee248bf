/*
 * Tests Basic, which reads and writes a single patch's basic parameters through the Patch it
 * wraps: the name, volume, delay and balance. Each test starts from slot 0 of a fresh Card, named
 * "bright".
 */
package org.elritor.data.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.BankSingle;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Basic finds the BASIC parameters through singleinfo.txt, which SpotFactory reads.
 */
public class BasicTest {

    private Patch patch;
    private Basic basic;

    @BeforeClass
    public static void start() {
        ControlCenterFixture.get();
    }

    @Before
    public void makePatch() {
        patch = new BankSingle(new Card()).getPatch(0);
        patch.setPatchname("bright");
        basic = new Basic(patch);
    }

    @Test
    public void nameIsTheNameThePatchGives() {
        assertEquals(patch.getPatchname(), basic.getPatchName());
        // The name is padded to eight characters, as the Patch itself gives it.
        assertEquals("bright  ", basic.getPatchName());
    }

    @Test
    public void volumeReadsBackAndSitsAtItsSpot() throws Exception {
        basic.setVol(0x5a);
        assertEquals(0x5a, basic.getVol());
        // 0x5a is stored as two nibbles: the high nibble 5 at byte 24 and the low nibble a at byte
        // 25.
        assertEquals(0x05, patch.getByte(24));
        assertEquals(0x0a, patch.getByte(25));
    }

    @Test
    public void delayForS2LeavesS1() throws Exception {
        basic.setDelay(true, 0x11);
        basic.setDelay(false, 0x42);
        // The two flag values keep separate delays, so setting one leaves the other unchanged.
        assertEquals(0x11, basic.getDelay(true));
        assertEquals(0x42, basic.getDelay(false));
    }

    @Test
    public void valueOutOfRangeIsRefusedAndLeavesThePatch() throws Exception {
        basic.setBal(0x10);
        try {
            // 0x80 is out of range for balance and is refused with InvalidDataException.
            basic.setBal(0x80);
            fail("balance 0x80 was taken");
        } catch (org.elritor.data.InvalidDataException expected) {
        }
        // The refused value was never written, so the earlier 0x10 is still in the patch.
        assertEquals(0x10, basic.getBal());
    }

    @Test
    public void setPatchNameChangesThePatchName() throws Exception {
        basic.setPatchName("WARM PADS AND MORE");
        // Longer names are cut to eight characters: "WARM PADS AND MORE" becomes "WARM PAD".
        assertEquals("WARM PAD", patch.getPatchname());
        basic.setPatchName("KEY");
        // Shorter names are padded with spaces: "KEY" plus five.
        assertEquals("KEY     ", patch.getPatchname());
    }
}
