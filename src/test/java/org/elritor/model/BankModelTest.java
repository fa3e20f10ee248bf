/*
 * Tests BankModel, the table model over a BankSingle, and BankTable's two-cell selection that
 * drives flipPatches. The second constructor argument picks the half: true maps cells to slots
 * from 48, false to slots from 0. A cell at row r and column c (c from 1) maps to slot base + (c -
 * 1) * 12 + r, so each column holds twelve patches. Renaming goes through setValueAt, swapping
 * through flipPatches and pasting through setPatchAt, and each writes into the bank's patches.
 */
package org.elritor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.patch.Patch;
import org.elritor.ui.form.PatchNameField;
import org.elritor.ui.table.BankTable;
import org.junit.Before;
import org.junit.Test;

/**
 * The bank table's edits as BankView makes them: rename, flip, paste.
 */
public class BankModelTest {

    private BankSingle bank;
    private BankModel extern;

    @Before
    public void makeBank() {
        ControlCenterFixture.get();
        bank = new BankSingle(new Card());
        extern = new BankModel(bank, true);
    }

    @Test
    public void renamedCellNamesItsPatch() {
        extern.setValueAt("STRINGS", 2, 3);
        // Row 2, column 3 maps to 48 + 2 * 12 + 2 = 74, written here as 48 + 2 + 24.
        assertEquals("STRINGS ", bank.getPatch(48 + 2 + 24).getPatchname());
        assertEquals("STRINGS", extern.getValueAt(2, 3));

        PatchNameField typed = new PatchNameField("", 8);
        typed.setValue("strings quartet");
        // The field upper-cases what is typed and keeps eight characters: "strings quartet"
        // becomes "STRINGS ".
        assertEquals("STRINGS ", typed.getValue());
    }

    @Test
    public void flipSwapsTwoCellsAndPasteCopiesIntoACell() throws Exception {
        bank.getPatch(48).setPatchname("FIRST");
        bank.getPatch(60).setPatchname("SECOND");
        // Cell (0, 1) is slot 48 and cell (0, 2) is slot 60.
        extern.flipPatches(0, 1, 0, 2);
        assertEquals("SECOND  ", extern.getValueAt(0, 1));
        assertEquals("FIRST   ", bank.getPatch(60).getPatchname());
        // Byte 7 holds the slot number, and the flip rewrites it, so the patch now in slot 60
        // reads 60.
        assertEquals(60, bank.getPatch(60).getData()[7]);

        Patch clip = bank.getPatch(60);
        // In the first half, row 11 of column 4 is slot 0 + 3 * 12 + 11 = 47, and the pasted patch
        // takes that number.
        new BankModel(bank, false).setPatchAt(clip, 11, 4);
        assertEquals("FIRST   ", bank.getPatch(47).getPatchname());
        assertEquals(47, bank.getPatch(47).getPatchno());
    }

    @Test
    public void flipTakesTheClickedAndTheCtrlClickedCell() throws Exception {
        BankTable t = new BankTable(extern);
        t.setCellSelectionEnabled(true);
        // Slot 61 is cell (1, 2), which is clicked first below; slot 48 is cell (0, 1), which is
        // ctrl-clicked.
        bank.getPatch(48 + 13).setPatchname("CLICKED");
        bank.getPatch(48).setPatchname("CTRL");
        t.changeSelection(1, 2, false, false);
        t.changeSelection(0, 1, true, false);
        assertTrue(t.isTwoPatchesSelected());
        // The first cell is the plainly clicked one and the second is the ctrl-clicked one, so the
        // two names trade places.
        extern.flipPatches(t.getRowFirst(), t.getColFirst(), t.getRowSecond(), t.getColSecond());
        assertEquals("CTRL    ", extern.getValueAt(1, 2));
        assertEquals("CLICKED ", bank.getPatch(48).getPatchname());

        t.changeSelection(0, 2, false, false);
        t.changeSelection(0, 1, true, false);
        assertEquals(1, t.getColSecond());
        assertEquals(0, t.getRowSecond());

        t.changeSelection(0, 1, false, false);
        // A shift-click extends the selection and does not make a two-patch pair.
        t.changeSelection(2, 1, false, true);
        assertFalse(t.isTwoPatchesSelected());
        t.changeSelection(0, 1, false, false);
        t.changeSelection(1, 1, true, false);
        // A third ctrl-clicked cell leaves no pair, and the second row reads -1.
        t.changeSelection(2, 1, true, false);
        assertFalse(t.isTwoPatchesSelected());
        assertEquals(-1, t.getRowSecond());
    }
}
