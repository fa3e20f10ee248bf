package org.elritor.data.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.BankSingle;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClearTest {

    @BeforeClass
    public static void start() {
        ControlCenterFixture.get();
    }

    /**
     * Edit > Clear puts the scratch patch into a single, as BankView does: the patch is blank
     * again and its check value, computed anew, is the one the scratch patch carries.
     */
    @Test
    public void clearedSingleIsTheBlankScratchPatch() throws Exception {
        Patch p = new BankSingle(new Card()).getPatch(9);
        p.setPatchname("SOUND");
        p.putData(ScratchPatch.SINGLESCRATCH);

        assertEquals(Patch.INVALIDPATCHNAME, p.getPatchname());
        byte[] expected = (byte[]) ScratchPatch.SINGLESCRATCH.clone();
        expected[7] = 9;
        assertArrayEquals(expected, p.getData());
        assertEquals(0xf7, 0xff & p.getData()[992]);
    }
}
