package org.elritor.model;

import javax.swing.table.AbstractTableModel;

import org.elritor.data.patch.Patch;

/**
 * Datamodel for the Patch View: the bytes of a patch in rows of 16. The first column holds the
 * row's offset in hex, the others each byte as two-digit hex.
 */
public class PatchModel extends AbstractTableModel {

	protected final static int ROWLENGTH = 16;

	protected Patch patch;

	public PatchModel(Patch patch) {
		this.patch = patch;
	}

	/**
	 * Rows needed for the given number of bytes; a part row counts as a row.
	 */
	protected int getRowCount(int length) {
		return (length + ROWLENGTH - 1) / ROWLENGTH;
	}

	/**
	 * @return the byte position of a byte column, e.g. row 2, column 1 gives 0x20
	 */
	protected int getPosition(int row, int col) {
		return row * ROWLENGTH + col - 1;
	}

	public int getRowCount() {
		return getRowCount(patch.getData().length);
	}

	public int getColumnCount() {
		return ROWLENGTH + 1;
	}

	public String getColumnName(int col) {
		return (col == 0) ? "Offset" : Integer.toHexString(col - 1).toUpperCase();
	}

	public Object getValueAt(int row, int col) {
		if (col == 0) {
			return Integer.toHexString(row * ROWLENGTH);
		}
		int pos = getPosition(row, col);
		byte[] data = patch.getData();
		if (pos >= data.length) {
			return "";
		}
		String s = Integer.toHexString(0xff & data[pos]);
		return (s.length() < 2) ? "0" + s : s;
	}
}
