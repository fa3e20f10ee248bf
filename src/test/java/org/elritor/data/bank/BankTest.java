/*
 * Tests writing a bank half to a file and reading it into a fresh Card. The boolean passed to
 * dumpPatchesToFile and readPatchesFromFile picks the half: true covers slots 48 to 95 and false
 * covers 0 to 47, as the slot-3 and slot-7 checks show. The file holds exactly 48 patches, 993
 * bytes each for singles and 361 for multis, and a file of another size is refused with
 * InvalidDataException.
 */
package org.elritor.data.bank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BankTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Loads the shared ControlCenter once, before any Bank or Patch is built.
     */
    @BeforeClass
    public static void start() {
        ControlCenterFixture.get();
    }

    @Test
    public void savedExternSingleBankReadsBackTheSame() throws Exception {
        Bank bank = new BankSingle(new Card());
        bank.getPatch(50).setPatchname("EXTERN1");
        bank.getPatch(95).setPatchname("LAST");
        bank.getPatch(3).setPatchname("INTERN");
        String f = tmp.newFile("b.k5sb").getPath();
        bank.dumpPatchesToFile(f, true);
        // 48 * 993 = 47664 bytes, with nothing written beyond the patches.
        assertEquals(48 * 993, new File(f).length());

        Bank back = new BankSingle(new Card());
        back.readPatchesFromFile(f, true);
        for (int p = 48; p < 96; p++) {
            assertArrayEquals("patch " + p, bank.getPatch(p).getData(), back.getPatch(p).getData());
        }
        // "EXTERN1" has seven characters and comes back padded with one space.
        assertEquals("EXTERN1 ", back.getPatch(50).getPatchname());
        // Slot 3 was renamed, but it belongs to the first half, so it was never written and the
        // fresh card keeps its blank name.
        assertEquals(Patch.INVALIDPATCHNAME, back.getPatch(3).getPatchname());
    }

    @Test
    public void savedInternMultiBankReadsBackTheSame() throws Exception {
        // a card starts with zero multis; these came as dumps, F0 40 first
        Card card = new Card();
        for (int p = 0; p < 48; p++) {
            card.getMulti(p)[0] = (byte) 0xf0;
            card.getMulti(p)[1] = 0x40;
        }
        Bank bank = new BankMulti(card);
        bank.getPatch(7).setPatchname("MULTI7");
        String f = tmp.newFile("b.k5mb").getPath();
        bank.dumpPatchesToFile(f, false);
        // 48 * 361 = 17328 bytes.
        assertEquals(48 * 361, new File(f).length());

        Bank back = new BankMulti(new Card());
        back.readPatchesFromFile(f, false);
        assertEquals("MULTI7  ", back.getPatch(7).getPatchname());
        assertArrayEquals(bank.getPatch(7).getData(), back.getPatch(7).getData());
    }

    @Test
    public void aFileOfTheWrongSizeIsRefused() throws Exception {
        File f = tmp.newFile("short.k5sb");
        FileOutputStream fos = new FileOutputStream(f);
        // 47 patches of zeros, one patch short of a bank.
        fos.write(new byte[47 * 993]);
        fos.close();
        try {
            new BankSingle(new Card()).readPatchesFromFile(f.getPath(), false);
            fail("a 47 patch file was read");
        } catch (InvalidDataException expected) {
        }
    }
}
