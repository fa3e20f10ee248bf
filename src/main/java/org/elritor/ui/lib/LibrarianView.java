/*
 * Shows a patch library as a sortable table inside a desktop frame and runs the file and edit
 * commands routed to it. The constructor creates an empty Library and wraps a LibrarianModel in a
 * LibrarianSorter, which the JTable displays. It also registers the frame with ActionHandler so
 * that menu buttons reach actionPerformed. Open, merge, paste and delete change the shared library
 * field, then build a new model from it, give that model to the sorter and refresh the frame.
 * Commands that act on the selection map the selected view row through the sorter to a model row
 * before fetching the patch.
 */
package org.elritor.ui.lib;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.ConnectorConst;
import org.elritor.data.InvalidDataException;
import org.elritor.data.library.Library;
import org.elritor.data.patch.Patch;
import org.elritor.data.util.SettingData;
import org.elritor.model.LibrarianModel;
import org.elritor.model.LibrarianSorter;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.form.PatchNameField;
import org.elritor.ui.util.Locator;
import org.elritor.util.Aux;
import org.elritor.util.Basket;
import org.elritor.util.StringDispenser;

public class LibrarianView extends InternalBaseFrame {

	private JTable patchTable;
	private JDesktopPane desktop;
	private LibrarianModel theModel;
	LibrarianSorter sorter;
	/**
	 * Filled by utilizeActions from actArr in array order and handed out as-is by
	 * getRequiredActions.
	 */
	private java.util.Vector enabledActions;
	/**
	 * Shared by all frames; each constructor pre-increments it into viewerNo, so the first frame
	 * gets 1, the second 2, and so on.
	 */
	private static int viewerCount = 0; //#refactor: really needed?
	private int viewerNo;  //#refactor: really needed?
	private String libName = "Scratch"; //#refactor: needs refactoring

	private Library library = null;

	/**
	 * Each entry is a menu group and an action name, passed as a pair to
	 * ActionDispenser.getElritorAction.
	 */
	private String actArr[][] = { { "FILE", "Import" }, { "FILE", "Export" }, { "FILE", "Merge" },
			{ "FILE", "Open" }, { "FILE", "Save" }, { "FILE", "Close" }, { "EDIT", "Compare" }, { "EDIT", "Edit" },
			{ "EDIT", "Paste" }, { "EDIT", "Copy" }, { "EDIT", "Select All" }, { "EDIT", "Delete" } };
	
	public LibrarianView(JDesktopPane desktop) {

		super(StringDispenser.getString("libviewer"), true, true, true, true);
		this.desktop = desktop;
		library = new Library();

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// viewerNo must be set before refreshTitle runs below, because it is part of the title.
		viewerNo = ++viewerCount;

		theModel = new LibrarianModel();
		sorter = new LibrarianSorter(theModel);
		// The table shows the sorter rather than the model, so once a header click reorders rows,
		// view row indexes differ from model rows; selection handlers therefore convert rows with
		// sorter.getModelRow.
		patchTable = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(patchTable);

		patchTable.setPreferredScrollableViewportSize(Locator.getScreenSection());
		patchTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		patchTable.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(patchTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		////#refactor: hierzu neue Klasse anlegen, oder eine andere Lösung finden
        setUpPatchNameEditor(patchTable);

		getContentPane().add(scrollPane);
		// Closing from the frame's close box goes through closeFrame, the same path the Close
		// action takes through closeIt.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent evt) {
				closeFrame(evt);
			}
		});

		// Registration comes after the table and listeners are built and before pack and
		// setVisible show the frame.
		utilizeActions();

		refreshTitle();
		
		pack();
		setVisible(true);
	}

    private void setUpPatchNameEditor(JTable table) {
    	PatchNameField pnf = new PatchNameField("", Patch.PATCHNAMELENGTH);
        pnf.setHorizontalAlignment(SwingConstants.LEFT);
        // The editor returns a new String built from the field's value, so a cell edit stores what
        // PatchNameField yields rather than the raw editor component.
        DefaultCellEditor PatchNameEditor = new DefaultCellEditor(pnf) {
            public Object getCellEditorValue() {
                return new String(pnf.getValue());
            }
        };
        // Registers the name editor for every String-typed column.
        patchTable.setDefaultEditor(String.class, PatchNameEditor);
    }

	/**
	 * The event is never read, which lets closeIt pass a synthetic closing event.
	 */
	final void closeFrame(InternalFrameEvent evt) {
		
		setVisible(false);
		dispose();
	}
	
	protected void utilizeActions() {
		enabledActions = new java.util.Vector();
		for (int j = 0; j < actArr.length; j++) {
			enabledActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0], actArr[j][1]));
		}
		// ActionHandler is registered here and also added as an internal frame listener, so it
		// receives this frame's activation and closing events.
		ActionHandler.getInstance().addListener(this);
		addInternalFrameListener(ActionHandler.getInstance());
	}
	
	public void closeIt() {
		
		closeFrame(new InternalFrameEvent(this, InternalFrameEvent.INTERNAL_FRAME_CLOSING));	
	}


	/**
	 * Only events from buttons are handled. The button's Action is compared by identity with the
	 * instance ActionDispenser.get returns, and each match runs its command. Events from any other
	 * source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof javax.swing.AbstractButton) {
			javax.swing.AbstractButton button = (javax.swing.AbstractButton) e.getSource();
			System.out.println("here is the action ::::  " + button.getAction());

			if (button.getAction() == ActionDispenser.get("FILE", "Close")) {
				closeIt();
			}
			if (button.getAction() == ActionDispenser.get("EDIT", "Edit")) {
				editIt();
			}
			if (button.getAction() == ActionDispenser.get("FILE", "Save")) {
				saveIt();
			}
			if (button.getAction() == ActionDispenser.get("FILE", "Open")) {
				loadIt();
			}
			if (button.getAction() == ActionDispenser.get("FILE", "Merge")) {
				mergeIt();
			}
			if (button.getAction() == ActionDispenser.get("EDIT", "Copy")) {
				copyPatch();
			}
			if (button.getAction() == ActionDispenser.get("EDIT", "Paste")) {
				pastePatch();
			}
			if (button.getAction() == ActionDispenser.get("EDIT", "Delete")) {
				deleteIt();
			}
		}
	}

	/**
	 * Returns true after showing a message when no row is selected; every caller returns at once
	 * on true.
	 */
	private boolean oneSorry() {

		if (patchTable.getSelectedRowCount() < 1) {
			javax.swing.JOptionPane.showMessageDialog(this, StringDispenser.getString("selOnePatch"));
			return true;
		} else {
			return false;
		}
	}
	private void copyPatch() {
		
		if (oneSorry()) {
			return;
		}
		// Only the first selected row is used, even when several rows are selected. The sorter
		// gives the model row of that view row.
		int row = patchTable.getSelectedRow();
		// Column 0 is passed for every lookup here, in editIt and in deleteIt.
		Patch p = theModel.getPatchAt(sorter.getModelRow(row), 0);
		
		System.out.println("++++ Copy Patch for row:" + row);		
		Basket.getInstance().setPatch(p); 
	}
	
	private void pastePatch() {
		// Takes the single patch from the application-wide Basket, which copyPatch in any
		// librarian frame may have filled.
		Patch p = Basket.getInstance().getSinglePatch();
		
		if (p != null) {
			library.putPatch(p);
			// A new model is built from library instead of editing the old one; the sorter must
			// get it or the table would keep showing the old rows.
			theModel = new LibrarianModel(library);
			sorter.setModel(theModel);
			theModel.fireTableDataChanged();
			invalidate();
			refreshTitle();
		} else {
			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Clipboard is empty");
		}
	}

	public void editIt() {
		if (oneSorry()) {
			return;
		}
		int row = patchTable.getSelectedRow();
		Patch p = theModel.getPatchAt(sorter.getModelRow(row), 0);

		System.out.println("PatchView for row:" + row);
		// The editor frame shares theModel. A later open, paste or delete replaces theModel in
		// this view, but that editor keeps the model it was given.
		PatchView pv = new PatchView(p, theModel);
		desktop.add(pv);
		// If the selection is vetoed, the exception is swallowed and the new frame simply stays
		// unselected.
		try {
			pv.setSelected(true);
		} catch (java.beans.PropertyVetoException pve) {
		}
	}

	private void deleteIt() {
		if (oneSorry()) {
			return;
		}
		int row = patchTable.getSelectedRow();
		Patch p = theModel.getPatchAt(sorter.getModelRow(row), 0);

		// The name is read before removal so that it can be logged afterwards.
		String nam = p.getPatchname();
		library.removePatch(p);
		theModel = new LibrarianModel(library);
		sorter.setModel(theModel);
		theModel.fireTableDataChanged();
		invalidate();
		refreshTitle();
		System.out.println("removed patch:" + nam);
	}

	private void loadIt() {

		// Starts in the input directory from the shared settings, the same one mergeIt uses.
		JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
		jf.addChoosableFileFilter(new org.elritor.ui.util.LibraryFileFilter());

		int returnVal = jf.showOpenDialog(this);

		String fileName = null;
		String titleName = null;
		// Cancel or an error leaves fileName null, and the check below returns without touching
		// the library.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (jf.getSelectedFile() == null) {
				return;
			}
			fileName = jf.getSelectedFile().getAbsolutePath();
			titleName = jf.getSelectedFile().getName();
		}
		if (fileName == null) {
			return;
		}
		openFile(fileName);
	}

	/**
	 * Reads a library, a single bank or a single patch file into this view; MainFrame.openData
	 * uses it too.
	 */
	public void openFile(String fileName) {
		// Both failure branches show a message and return before the model rebuild, so the table
		// keeps showing the model it had.
		try {
			System.out.println("LIB == " + library);
			library.readLib(fileName, ConnectorConst.SINGLESOUNDLENGTH, false);

		} catch (InvalidDataException ide) {

			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Error during reading from File : "
					+ fileName + Aux.nl + " may be it is not a valid Bank file ");
			return;
		} catch (Exception fe) {

			System.out.println(fe);
			fe.printStackTrace(System.out);

			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Error during reading from File: "
					+ fileName);
			return;
		}

		// Same refresh sequence as paste and delete: new model, sorter update, change event,
		// invalidate, title.
		theModel = new LibrarianModel(library);
		sorter.setModel(theModel);
		theModel.fireTableDataChanged();
		invalidate();
		refreshTitle();
	}
	
	/**
	 * Uses the same dialog and error handling as loadIt, but calls mergeLib on the current library
	 * instead of readLib.
	 */
	private void mergeIt() {

		JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
		jf.addChoosableFileFilter(new org.elritor.ui.util.LibraryFileFilter());

		int returnVal = jf.showOpenDialog(this);

		String fileName = null;
		String titleName = null;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (jf.getSelectedFile() == null) {
				return;
			}
			fileName = jf.getSelectedFile().getAbsolutePath();
			titleName = jf.getSelectedFile().getName();
		}
		if (fileName == null) {
			return;
		}

		try {
			System.out.println("LIB == " + library);
			library.mergeLib(fileName, ConnectorConst.SINGLESOUNDLENGTH, false);

		} catch (InvalidDataException ide) {

			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Error during reading from File : "
					+ fileName + Aux.nl + " may be it is not a valid Bank file ");
			return;
		} catch (Exception fe) {

			System.out.println(fe);
			fe.printStackTrace(System.out);

			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Error during reading from File: "
					+ fileName);
			return;
		}

		theModel = new LibrarianModel(library);
		sorter.setModel(theModel);
		theModel.fireTableDataChanged();
		invalidate();
		refreshTitle();
	}	

	private void saveIt() {
		// Starts in the output directory and offers LibraryOnlyFileFilter, unlike open and merge,
		// which use the input directory and LibraryFileFilter.
		JFileChooser jf = new JFileChooser(org.elritor.data.util.SettingData.getInstance().getOutputDir());
		jf.addChoosableFileFilter(new org.elritor.ui.util.LibraryOnlyFileFilter());
		int returnVal = jf.showSaveDialog(this);
		String fileName = null;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fileName = jf.getSelectedFile().getAbsolutePath();

		}
		if (fileName == null) {
			return;
		}
		try {

			// Any exception is logged and shown, and no table refresh follows either way.
			library.dumpLib(fileName);
		} catch (Exception fe) {

			System.out.println(fe);
			fe.printStackTrace(System.out);

			javax.swing.JOptionPane.showMessageDialog(this, "Sorry, Error during write to File: "
					+ fileName);
		}
	}


	public List getRequiredActions() {
		// Returns the Vector itself, so callers see the same list utilizeActions built.
		return enabledActions;
	}
	
	protected void refreshTitle() {
		
		// For example, the third frame created gets the localized libviewer string followed by
		// ":3".
		String t = StringDispenser.getString("libviewer") + ":" + viewerNo;
				
		setTitle(t);
	}
}
