/*
 * Presents 96-or-more patches as a 12 by 5 table for a Swing JTable, where column 0 holds the row
 * number 1 to 12 and columns 1 to 4 hold patch names. Each of the four name columns covers 12
 * consecutive entries of the patch array, offset by 48 when the model is built for the extern set.
 * processModelData copies names into the cached data grid. The overridden fireTableDataChanged
 * rebuilds that cache before notifying listeners, so setPatchAt and flipPatches can change patch
 * contents and let the refresh pick up the new names.
 */
package org.elritor.model;

import javax.swing.table.AbstractTableModel;

import org.elritor.data.InvalidDataException;
import org.elritor.data.bank.Bank;
import org.elritor.data.patch.Patch;

/**
 * Datamodel for Banks
 */
public class BankModel extends AbstractTableModel {
	private final boolean DEBUG = true;
	/**
	 * One view shows maxrows * 4 = 48 patches, which is why the extern offset below is 48.
	 */
	private final int maxrows = 12;
	private final int maxcols = 5;

	private Patch[] patches;
	private boolean extern = false;
	/**
	 * Added to every array index, so the extern view reads patches 48 to 95 and needs an array of
	 * at least 96 entries.
	 */
	private int delta = 0;
	final String[] columnNames = { "No.", "A", "B", "C", "D" };
	private Object[][] data;

	public BankModel(Patch[] patches,boolean extern) {
          this.patches=patches;
          this.extern=extern;
          delta= (extern ? 48 :0);
          System.out.println("BANKMODEL DELTA =="+delta);
		data = new Object[maxrows][maxcols];
		processModelData();
	}

	private void processModelData() {
		int row, col;
		for (row = 0; row < maxrows; row++) {
			data[row][0] = new Integer(row + 1);
			for (col = 1; col < maxcols; col++) {
                            System.out.println("BANKMODEL DELTA process model ==" + patches[row + (col - 1) * maxrows+delta].getPatchname());
				// The index runs down each column first: row 3, column 2 without extern is 3 +
				// 1*12 = 15, and with extern it is 63.
				data[row][col] = patches[row + (col - 1) * maxrows+delta].getPatchname();
			}
		}
	}

      public BankModel(Bank bank,boolean extern) {
      this(bank.getPatches(),extern);
      }

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public Patch getPatchAt(int row, int col) {
		if (col < 1 || row < 0)
			return null;
		return patches[(col - 1) * maxrows + row + delta];
	}

	public int getPatchNo(int row, int col) {
		if (col < 1 || row < 0)
			return -1;
		return (col - 1) * maxrows + row + delta;
	}

	public void setPatchAt(Patch patch, int row, int col)
		throws InvalidDataException {
		if (col < 1 || row < 0) {
			throw new InvalidDataException("Invalid Data Cell:");
		}
		// Out-of-range cells throw here, unlike getPatchAt, which returns null for them.
		int patchpos = (col - 1) * maxrows + row + delta;
		//we must change the content of the patch itself
		patches[patchpos].putData(patch.getData());
          // The target keeps its array object and now records its own position, not the source
          // patch's number.
          patches[patchpos].setPatchno(patchpos);
		fireTableDataChanged();
	}

	/**
	 * Flips Two Patches
	 */
	public void flipPatches(int row, int col, int row2, int col2) throws InvalidDataException{
		Patch p1 = getPatchAt(row, col);
		Patch p2 = getPatchAt(row2, col2);
		if (p1 == null || p2 == null)
			return;
		// The buffer is sized from p1, and p1's bytes are saved before p1 is overwritten with p2's
		// data.
		byte[] flipdat = new byte[p1.getPatchlength()];
		p1.retreiveData(flipdat);
		p1.putData(p2.getData());
		p2.putData(flipdat);
		fireTableDataChanged();
	}

	public Class getColumnClass(int c) {
		// Row 0 decides each column's class, so column 0 reports Integer.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		if (col < 1)
			return false;
		else
			return true;
	}

	public void setValueAt(Object value, int row, int col) {
		System.out.println(
			"Setting value at "
				+ row
				+ ","
				+ col
				+ " to "
				+ value
				+ " (an instance of "
				+ value.getClass()
				+ ")");
    data[row][col] = value;
	 Patch p=getPatchAt(row,col);
    p.setPatchname((String)value);
	 fireTableCellUpdated(row, col);
		
		System.out.println(
			"Patchname changed to:" + value + "  no :" + p.getPatchno());
	}

   @Override
	public void fireTableDataChanged() {
  System.out.println("fireTableDataChanged bankmodel");
		// Rebuilding first means listeners that repaint on the event already see the new patch
		// names.
		processModelData();
		super.fireTableDataChanged();
	}

	private void printDebugData() {
		int numRows = getRowCount();
		int numCols = getColumnCount();
		for (int i = 0; i < numRows; i++) {
			System.out.print("    row " + i + ":");
			for (int j = 0; j < numCols; j++) {
				System.out.print("  " + data[i][j]);
			}
			System.out.println();
		}
		System.out.println("--------------------------");
	}
}
