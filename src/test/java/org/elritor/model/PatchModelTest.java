/*
 * Tests PatchModel, which shows a patch's bytes as a hex grid, and PatchCompareModel, which pairs
 * the bytes of two patches cell by cell as Tupel values. In both grids column 0 is the row offset
 * and columns 1 to 16 hold the bytes, and getPatchPosition maps a cell back to a byte index, or to
 * -1 where there is no byte.
 */
package org.elritor.model;

import static org.junit.Assert.assertEquals;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.patch.Patch;
import org.elritor.data.util.Tupel;
import org.junit.BeforeClass;
import org.junit.Test;

public class PatchModelTest {

    @BeforeClass
    public static void start() {
        ControlCenterFixture.get();
    }

    @Test
    public void patchViewShowsTheBytesInRowsOfSixteen() {
        Patch p = new BankSingle(new Card()).getPatch(0x2a);
        PatchModel m = new PatchModel(p);
        // 993 bytes at 16 per row make 62 full rows plus one row with a single byte: 63 rows, plus
        // the offset column gives 17 columns.
        assertEquals(63, m.getRowCount());
        assertEquals(17, m.getColumnCount());
        assertEquals("f0", m.getValueAt(0, 1));
        // Column 8 is byte 7, which holds the patch number 0x2a.
        assertEquals("2a", m.getValueAt(0, 8));
        // Row 1 starts at offset 16, shown in hex as "10".
        assertEquals("10", m.getValueAt(1, 0));
        assertEquals("f7", m.getValueAt(62, 1));
        // The last row holds only byte 992; its other cells are empty strings.
        assertEquals("", m.getValueAt(62, 2));
    }

    @Test
    public void compareGridPairsTheBytesOfBothPatches() {
        Card card = new Card();
        Patch single = new BankSingle(card).getPatch(1);
        Patch other = new BankSingle(card).getPatch(2);
        PatchCompareModel m = new PatchCompareModel(single, other);

        assertEquals(Tupel.class, m.getColumnClass(1));
        Tupel t = (Tupel) m.getValueAt(0, 8);
        // Byte 7 holds the patch numbers, 1 and 2, so this pair is marked as different; byte 0 is
        // f0 in both and is not.
        assertEquals(1, t.getLeft());
        assertEquals(2, t.getRight());
        assertEquals(true, t.isDifferent());
        assertEquals(false, ((Tupel) m.getValueAt(0, 1)).isDifferent());
    }

    @Test
    public void compareGridMarksTheShorterPatchAndGivesPositions() {
        Card card = new Card();
        Patch single = new BankSingle(card).getPatch(0);
        Patch multi = new org.elritor.data.bank.BankMulti(card).getPatch(0);
        // The 361-byte multi on the left, the 993-byte single on the right.
        PatchCompareModel m = new PatchCompareModel(multi, single);

        // Rows follow the longer patch: 63.
        assertEquals(63, m.getRowCount());
        Tupel t = (Tupel) m.getValueAt(30, 1);
        // Row 30, column 1 is byte 480, past the multi's end, so the left side is -1.
        assertEquals(-1, t.getLeft());
        assertEquals(0, t.getRight());

        // Row 30, column 2 is byte 30 * 16 + 1 = 481, which is 0x1e1.
        assertEquals(0x1e1, m.getPatchPosition(30, 2));
        assertEquals(992, m.getPatchPosition(62, 1));
        // Row 62, column 2 would be byte 993, past the end of both patches.
        assertEquals(-1, m.getPatchPosition(62, 2));
        // Column 0 holds the offset, not a byte.
        assertEquals(-1, m.getPatchPosition(3, 0));
        assertEquals(-1, m.getPatchPosition(-1, -1));
    }
}
