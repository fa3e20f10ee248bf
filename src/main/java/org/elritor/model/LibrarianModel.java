package org.elritor.model;

import javax.swing.table.AbstractTableModel;

import org.elritor.data.library.Library;
import org.elritor.data.patch.Patch;

/**
 * Datamodel for Librarian Dialog
 */
public class LibrarianModel extends AbstractTableModel {
	final String[] columnNames = { "Patch", "No" };
	private Object[][] data = null;
	private Patch[] patches = null;
	private Library library = null;

      /**
       * With this constructor patches stays null, so the table reports zero rows and every lookup
       * returns null.
       */
      public LibrarianModel() {
      }

	public LibrarianModel(Library library) {
		this.library = library;
		patches = library.getPatches();
		generateData();
	}
	private void generateData() {
		// Row j mirrors patches[j]. The rows are a snapshot, rebuilt on fireTableDataChanged.
		data = new Object[patches.length][2];
		for (int j = 0; j < patches.length; j++) {
			data[j][0] = patches[j].getPatchname();
			data[j][1] = new Integer(patches[j].getPatchno());
		}
	}
	private boolean isAvail() {
		return (patches != null && patches.length > 0);
	}
	public void removePatch(Patch p) {
		if (library == null)
			return;
		library.removePatch(p);
		patches = library.getPatches();
		generateData();
		// The structure change comes first, so the table rebuilds its columns before the row data
		// is refreshed.
		fireTableStructureChanged();
		fireTableDataChanged();
	}
	/**
	 * Re-reads the names and numbers of the patches, as after a change in a Patch View.
	 */
	public void fireTableDataChanged() {
		if (isAvail())
			generateData();
		super.fireTableDataChanged();
	}
	public Patch getPatchAt(int row, int col) {
		// col is ignored, and the row indexes patches directly.
		return isAvail() ? patches[row] : null;
	}
	public int getColumnCount() {
		return columnNames.length;
	}
	public int getRowCount() {
		return isAvail() ? data.length : 0;
	}
	public String getColumnName(int col) {
		return columnNames[col];
	}
	public Object getValueAt(int row, int col) {
		return isAvail() ? data[row][col] : null;
	}
	public Class getColumnClass(int c) {
		return isAvail() ? getValueAt(0, c).getClass() : null;
	}
	public boolean isCellEditable(int row, int col) {
		//Note that the data/cell address is constant,
		//no matter where the cell appears onscreen.
		if (col < 2) {
			return false;
		}
		return true;
	}
	public void setValueAt(Object value, int row, int col) {
		if (!isAvail())
			return;
		// If this is the new patchnumber we must check what the user did, 
		// this column only allows numbers 
		if (data[0][col] instanceof Integer && !(value instanceof Integer)) {
			try {
				data[row][col] = new Integer(value.toString());
				fireTableCellUpdated(row, col);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			data[row][col] = value;
			fireTableCellUpdated(row, col);
		}
	}
}
