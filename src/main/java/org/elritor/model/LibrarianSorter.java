package org.elritor.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of its model sorted by the column whose header the user clicked last; a second
 * click on the same header reverses the order. Before any click the rows are in model order.
 */
public class LibrarianSorter extends AbstractTableModel implements TableModelListener {

	private TableModel model;
	/**
	 * View row to model row.
	 */
	private int[] rows = new int[0];
	private int sortColumn = -1;
	private boolean ascending = true;

	public LibrarianSorter(TableModel model) {
		setModel(model);
	}

	/**
	 * Takes a new model and shows it in model order.
	 */
	public void setModel(TableModel model) {
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		model.addTableModelListener(this);
		sortColumn = -1;
		ascending = true;
		sort();
		fireTableStructureChanged();
	}

	/**
	 * @return the model row shown in the given view row
	 */
	public int getModelRow(int viewRow) {
		return rows[viewRow];
	}

	/**
	 * Sorts by the given column; the same column again reverses the order.
	 */
	private void sortByColumn(int column) {
		ascending = (column == sortColumn) ? !ascending : true;
		sortColumn = column;
		sort();
		fireTableDataChanged();
	}

	/**
	 * Rebuilds the view rows in model order, then sorts them stably when a column is chosen.
	 */
	private void sort() {
		rows = new int[model.getRowCount()];
		for (int j = 0; j < rows.length; j++) {
			rows[j] = j;
			if (sortColumn < 0) {
				continue;
			}
			// insertion sort: move row j up while it belongs before its neighbour
			for (int k = j; k > 0 && compare(rows[k], rows[k - 1]) < 0; k--) {
				int tmp = rows[k];
				rows[k] = rows[k - 1];
				rows[k - 1] = tmp;
			}
		}
	}

	private int compare(int row1, int row2) {
		Object o1 = model.getValueAt(row1, sortColumn);
		Object o2 = model.getValueAt(row2, sortColumn);
		int result;
		if (o1 == null || o2 == null) {
			result = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
		} else if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			result = ((Comparable) o1).compareTo(o2);
		} else {
			result = o1.toString().compareTo(o2.toString());
		}
		return ascending ? result : -result;
	}

	/**
	 * Follows the changes of the model, keeping the chosen order.
	 */
	public void tableChanged(TableModelEvent e) {
		sort();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}

	/**
	 * A click on a column header sorts by that column.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				if (e.getClickCount() == 1 && column != -1) {
					sortByColumn(column);
				}
			}
		});
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int col) {
		return model.getColumnName(col);
	}

	public Class getColumnClass(int col) {
		return model.getColumnClass(col);
	}

	public Object getValueAt(int row, int col) {
		return model.getValueAt(rows[row], col);
	}

	public boolean isCellEditable(int row, int col) {
		return model.isCellEditable(rows[row], col);
	}

	public void setValueAt(Object value, int row, int col) {
		model.setValueAt(value, rows[row], col);
	}
}
