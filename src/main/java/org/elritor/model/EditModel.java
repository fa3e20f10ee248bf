package org.elritor.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.elritor.mgr.NoPatchProcessorListener;

/**
 * Datamodel for the Edit View: one row per edit message from the NoPatchProcessor, in arrival
 * order, with the position and the two bytes as the processor hands them over.
 */
public class EditModel extends AbstractTableModel implements NoPatchProcessorListener {

	final String[] columnNames = { "Position", "MSB", "LSB" };

	/**
	 * Each row is a String[3]: position, msb and lsb.
	 */
	private Vector rows = new Vector();

	/**
	 * Called on the processor's thread; the table hears of the new row on the event thread.
	 */
	public void noPatchData(int pos, String msb, String lsb) {
		rows.add(new String[] { Integer.toString(pos), msb, lsb });
		final int row = rows.size() - 1;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableRowsInserted(row, row);
			}
		});
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return ((String[]) rows.get(row))[col];
	}

	/**
	 * Writes the rows as text, a line a row, the values separated by blanks.
	 */
	public void saveDataToFile(String fileName) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(new File(fileName)));
		for (int j = 0; j < rows.size(); j++) {
			String[] row = (String[]) rows.get(j);
			pw.println(row[0] + " " + row[1] + " " + row[2]);
		}
		pw.close();
	}

	/**
	 * Replaces the rows with those of a file written by saveDataToFile. A line without three
	 * values throws, and the rows stay as they were.
	 */
	public void loadDataFromFile(String fileName) throws IOException {
		Vector nrows = new Vector();
		BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
		String line;
		while ((line = br.readLine()) != null) {
			StringTokenizer st = new StringTokenizer(line);
			if (st.countTokens() != 3) {
				br.close();
				throw new IOException("Not an edit data line: " + line);
			}
			nrows.add(new String[] { st.nextToken(), st.nextToken(), st.nextToken() });
		}
		br.close();
		rows = nrows;
	}
}
