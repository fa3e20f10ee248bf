package org.elritor.model;

import org.elritor.data.patch.Patch;
import org.elritor.data.util.Tupel;

/**
 * Datamodel for the Compare Patch View: the grid of the PatchModel, each byte cell a Tupel of the
 * left and the right patch's byte (0-255), -1 where a patch is shorter.
 */
public class PatchCompareModel extends PatchModel {

	private Patch comparePatch;

	public PatchCompareModel(Patch patch, Patch comparePatch) {
		super(patch);
		this.comparePatch = comparePatch;
	}

	private int getLength() {
		return Math.max(patch.getData().length, comparePatch.getData().length);
	}

	public int getRowCount() {
		return getRowCount(getLength());
	}

	public Object getValueAt(int row, int col) {
		if (col == 0) {
			return super.getValueAt(row, col);
		}
		int pos = getPosition(row, col);
		return new Tupel(getByte(patch, pos), getByte(comparePatch, pos));
	}

	private int getByte(Patch p, int pos) {
		byte[] data = p.getData();
		return (pos < data.length) ? 0xff & data[pos] : -1;
	}

	public Class getColumnClass(int col) {
		return (col == 0) ? String.class : Tupel.class;
	}

	/**
	 * @return the byte position of a cell, or -1 for the offset column, for no selection and for a
	 *         cell past both patches
	 */
	public int getPatchPosition(int row, int col) {
		if (row < 0 || col < 1) {
			return -1;
		}
		int pos = getPosition(row, col);
		return (pos < getLength()) ? pos : -1;
	}
}
