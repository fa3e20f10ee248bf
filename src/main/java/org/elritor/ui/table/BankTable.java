package org.elritor.ui.table;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table that remembers up to two selected cells, so one or two patches can be picked.
 */
public class BankTable extends JTable
{
	private final String COL="COLUMN";
	private final String ROW="ROW";

	/** a bit of watching the ListSelectionModel */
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


	/** to allow to store the selected items to be evaluated later on */
	public void columnSelectionChanged(ListSelectionEvent lse)
	{
		super.columnSelectionChanged(lse);
		storeParams(lse,COL);
	}


	public void valueChanged(ListSelectionEvent lse)
	{
		super.valueChanged(lse);
		storeParams(lse,ROW);
	}


	/** we need the min snd max of every selection, so we can store the  last click */
	private void storeParams(ListSelectionEvent lse,String type)
	{
		// Events during a drag are skipped, and only the final selection is stored.
		if (lse.getValueIsAdjusting()) return;

		int first=-1;
		int second=-1;

		if (lse.getSource() instanceof DefaultListSelectionModel) {

			DefaultListSelectionModel dlsm=(DefaultListSelectionModel)lse.getSource();
			if (! dlsm.isSelectionEmpty())
			{
				multiselect=false;
				if (dlsm.getMinSelectionIndex()!=dlsm.getMaxSelectionIndex())
				{//oops this is a multiselection
					// For a range, only its lowest index is kept and the second value is left as
					// it was. The getters then report -1 for the second cell.
					if (type.equals(ROW)) {
						rowFirst=dlsm.getMinSelectionIndex();
					} else {
						colFirst=dlsm.getMinSelectionIndex();
					}
					multiselect=true;
					return ;

				}
				// Anchor equal to lead sets both first and second to the same index.
				if (dlsm.getAnchorSelectionIndex()==dlsm.getLeadSelectionIndex()) // usually on head click
				{
					first=dlsm.getLeadSelectionIndex();
					if (type.equals(ROW)) {
						rowFirst=first;
						rowSecond=first;
					} else {
						colFirst=first;
						colSecond=first;
					}

				} else
				{
					// Otherwise the anchor becomes the second index and the first is kept.
					second=dlsm.getAnchorSelectionIndex();
					if (type.equals(ROW)) {
						rowSecond=second;
					} else {
						colSecond=second;
					}
				}
			}

		}

	}


	public int getColFirst()
	{
		return colFirst;
	}


	public int getColSecond()
	{
		// Returns -1 for a range selection, or when the second cell equals the first in both row
		// and column.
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
		return isOnePatchSelected() && colSecond > 0 && (colFirst != colSecond || rowFirst != rowSecond);
	}


}
