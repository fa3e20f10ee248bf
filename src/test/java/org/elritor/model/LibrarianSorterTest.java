/*
 * Tests LibrarianSorter, the table model that sits between a JTable and a LibrarianModel and sorts
 * by a column when its header is clicked. A first click sorts ascending, a second click
 * descending, and getModelRow turns a view row back into the row of the wrapped model. setModel
 * drops any sort and shows the new model in its own order, and changes fired by the wrapped model
 * show up in the table.
 */
package org.elritor.model;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.library.Library;
import org.elritor.data.patch.Patch;
import org.junit.Before;
import org.junit.Test;

/**
 * The sorter as LibrarianView joins it: a table over the sorter over a LibrarianModel.
 */
public class LibrarianSorterTest {

    private Library library;
    private LibrarianModel model;
    private LibrarianSorter sorter;
    private JTable table;

    @Before
    public void makeView() {
        ControlCenterFixture.get();
        library = new Library();
        String[] names = { "PIANO", "BASS", "CHOIR" };
        BankSingle bank = new BankSingle(new Card());
        for (int j = 0; j < names.length; j++) {
            Patch p = bank.getPatch(j);
            p.setPatchname(names[j]);
            library.addPatch(p);
        }
        // The sorter is built over an empty model and given the library's model afterwards, so the
        // tests run through setModel.
        sorter = new LibrarianSorter(new LibrarianModel());
        table = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(table);
        model = new LibrarianModel(library);
        sorter.setModel(model);
    }

    private void clickHeader(int column) {
        // Two pixels into the header cell of that column; the event is a single click dispatched
        // straight to the header.
        int x = table.getTableHeader().getHeaderRect(column).x + 2;
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                0, 0, x, 2, 1, false));
    }

    private Patch patchInViewRow(int row) {
        // Once sorted, view rows and model rows differ, so the patch is looked up through
        // getModelRow.
        return model.getPatchAt(sorter.getModelRow(row), 0);
    }

    @Test
    public void headerClickSortsAndViewRowsGiveTheirModelRows() {
        // Before any click the rows are in the order the patches were added.
        assertEquals("PIANO   ", table.getValueAt(0, 0));
        clickHeader(0);
        // First click: BASS, CHOIR, PIANO. PIANO is model row 0 and now sits at view row 2.
        assertEquals("BASS    ", table.getValueAt(0, 0));
        assertEquals("PIANO   ", table.getValueAt(2, 0));
        assertEquals("CHOIR   ", patchInViewRow(1).getPatchname());
        assertEquals(0, sorter.getModelRow(2));

        // Second click on the same header reverses the order: PIANO, CHOIR, BASS.
        clickHeader(0);
        assertEquals("PIANO   ", table.getValueAt(0, 0));
        assertEquals("BASS    ", patchInViewRow(2).getPatchname());
    }

    @Test
    public void newModelComesInModelOrderAndChangesAreFollowed() {
        clickHeader(0);
        // Removes PIANO, leaving BASS and CHOIR.
        library.removePatch(0);
        model = new LibrarianModel(library);
        sorter.setModel(model);
        // The earlier sort is not kept: the two rows show in model order.
        assertEquals(2, table.getRowCount());
        assertEquals("BASS    ", table.getValueAt(0, 0));
        assertEquals("CHOIR   ", table.getValueAt(1, 0));

        DefaultTableModel dtm = new DefaultTableModel(new Object[][] { { "B" }, { "C" } }, new Object[] { "Patch" });
        sorter.setModel(dtm);
        clickHeader(0);
        // Two clicks leave this model sorted descending.
        clickHeader(0);
        dtm.addRow(new Object[] { "A" });
        dtm.addRow(new Object[] { "D" });
        assertEquals(4, table.getRowCount());
        // The added rows are placed by the sort, giving D, C, B, A; A is model row 2 (B, C, A, D)
        // and sits at view row 3.
        assertEquals("D", table.getValueAt(0, 0));
        assertEquals("A", table.getValueAt(3, 0));
        assertEquals(2, sorter.getModelRow(3));
    }

    @Test
    public void removedPatchLeavesTheRows() {
        // Removing through the model updates the table at once.
        model.removePatch(library.getPatch(0));
        assertEquals(2, table.getRowCount());
        assertEquals("BASS    ", model.getPatchAt(0, 0).getPatchname());
    }

    @Test
    public void aPatchChangedInThePatchViewShowsInItsRow() {
        clickHeader(0);
        library.getPatch(0).setPatchname("ORGAN");
        model.fireTableDataChanged();
        // PIANO, model row 0, sits at view row 2 in the ascending sort, and the event makes its
        // new name show there.
        assertEquals("ORGAN   ", table.getValueAt(2, 0));
    }
}
