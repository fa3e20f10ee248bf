package org.elritor.ui.table;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table that remembers up to two selected cells, so one or two patches can be picked.
 */
public class BankTable extends JTable
{
	/** the cells that the clicks picked, kept by storeParams */
	private int rowFirst=-1;
	private int colFirst=-1;
	private int rowSecond=-1;
	private int colSecond=-1;
	private boolean multiselect=false;


	public  BankTable(TableModel tm)
	{
		super(tm);
		// Column order must stay fixed because calculateColumnWeight sizes the columns by index.
		getTableHeader().setReorderingAllowed(false);// disable DND
		calculateColumnWeight();
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	}


	/**
	 * This overload is chosen only for AbstractTableModel arguments. A call typed as TableModel
	 * goes to JTable's setModel and skips the width recalculation.
	 */
	public void setModel(AbstractTableModel atm)
	{
		super.setModel(atm);
		calculateColumnWeight();
	}


	/**
	 * Needs at least five columns, or getColumn fails. Widths scale with the font size: at 12 the
	 * second column gets min 96, max 120 and preferred 96.
	 */
	public void calculateColumnWeight()
	{
		int factor=getFont().getSize();
		getColumnModel().getTotalColumnWidth();
		getColumnModel().getColumn(0).setMinWidth(2 * factor);
		getColumnModel().getColumn(0).setMaxWidth(4 * factor);
		getColumnModel().getColumn(0).setPreferredWidth(3 * factor);

		getColumnModel().getColumn(1).setMinWidth(8 * factor);
		getColumnModel().getColumn(1).setMaxWidth(10 * factor);
		getColumnModel().getColumn(1).setPreferredWidth(8 * factor);

		getColumnModel().getColumn(2).setMinWidth(4 * factor);
		getColumnModel().getColumn(2).setMaxWidth(10 * factor);
		getColumnModel().getColumn(2).setPreferredWidth(8 * factor);

		getColumnModel().getColumn(3).setMinWidth(4 * factor);
		getColumnModel().getColumn(3).setMaxWidth(10 * factor);
		getColumnModel().getColumn(3).setPreferredWidth(8 * factor);

		getColumnModel().getColumn(4).setMinWidth(4 * factor);
		getColumnModel().getColumn(4).setMaxWidth(10 * factor);
		getColumnModel().getColumn(4).setPreferredWidth(8 * factor);
		invalidate();

	}


	/** to allow to store the clicked cells to be evaluated later on */
	public void changeSelection(int row, int col, boolean toggle, boolean extend)
	{
		super.changeSelection(row, col, toggle, extend);
		storeParams(row, col, toggle, extend);
	}


	/** the first click gives the first cell, the ctrl-click after it the second */
	private void storeParams(int row, int col, boolean toggle, boolean extend)
	{
		if (!toggle && !extend) // a plain click or a move of the cursor
		{
			rowFirst=row;
			colFirst=col;
			rowSecond=row;
			colSecond=col;
			multiselect=false;
			return;
		}
		// A drag or shift-click onto the cell clicked last changes nothing.
		if (extend && row==rowSecond && col==colSecond) return;

		if (!extend && !multiselect && rowSecond==rowFirst && colSecond==colFirst) // the ctrl-click
		{
			rowSecond=row;
			colSecond=col;
			return;
		}
		// A range, or a third cell, is no pair of patches.
		multiselect=true;
	}


	public int getColFirst()
	{
		return colFirst;
	}


	public int getColSecond()
	{
		// Returns -1 for a range or third cell, or when the second cell equals the first in both
		// row and column.
		return multiselect?-1:colFirst==colSecond&&rowSecond==rowFirst?-1:colSecond;
	}


	public int getRowFirst()
	{
		return rowFirst;
	}


	public int getRowSecond()
	{
		return multiselect?-1:colFirst==colSecond&&rowSecond==rowFirst?-1:rowSecond;
	}


	public boolean isOnePatchSelected()
	{
		// Column 0 never counts as a patch, so a cell in it leaves this false.
		return colFirst > 0 && rowFirst > -1;
	}


	public boolean isTwoPatchesSelected()
	{
		return !multiselect && isOnePatchSelected() && colSecond > 0 && (colFirst != colSecond || rowFirst != rowSecond);
	}


}
