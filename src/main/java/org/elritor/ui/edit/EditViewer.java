/*
 * An internal frame that shows an EditModel in a scrollable table and answers the FILE Open, Save
 * and Close actions. The constructor builds the table and hands the model to the NoPatchProcessor
 * as its listener. It then registers the frame with ActionHandler, collects its required actions
 * and shows itself. While the frame is open, the TOOLS Editviewer action is switched off, and
 * closing the frame switches it back on, so that menu entry cannot start another viewer meanwhile.
 * Open and Save go through a file chooser to the model's file methods, and Open then makes the
 * table re-read the model.
 */
package org.elritor.ui.edit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.MidiConnectorListener;
import org.elritor.data.util.SettingData;
import org.elritor.mgr.NoPatchProcessor;
import org.elritor.model.EditModel;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.util.Locator;
import org.elritor.util.StringDispenser;

public class EditViewer extends InternalBaseFrame implements MidiConnectorListener {

    private EditModel theModel;

    private static boolean active = false;

    private static int counter = 0;

    private JTable singleTable;

    private NoPatchProcessor npp;

    private Vector enabledActions;

    /**
     * creates the edit table, displays it and activates viewing.
     */
    public EditViewer(NoPatchProcessor npp) {
        super(StringDispenser.getString("editviewer"), true, // resizable
                true, // closeable
                true, // maximizable
                true);// iconifiable

        getContentPane().setLayout(new BorderLayout());

        theModel = new EditModel();

        singleTable = new JTable(theModel);

        // The processor talks to the model directly, so this frame forwards no data itself.
        npp.setNoPatchListener(theModel);
        // Locator supplies the initial viewport size, and pack() below sizes the frame around it.
        singleTable.setPreferredScrollableViewportSize(Locator.getScreenSection());
        JScrollPane scrollPane = new JScrollPane(singleTable);

        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Closing by the frame's close box takes the same path as the Close action, so the
        // Editviewer action is restored before the frame is disposed.
        addInternalFrameListener(
                new InternalFrameAdapter() {

                    public void internalFrameClosing(InternalFrameEvent evt) {
                        closeFrame(evt);
                    }
                });

        utilizeActions();
        ActionHandler.getInstance().addListener(this);

        pack();
        setVisible(true);
    }

    /**
     * Actions this frame needs. Each row is a menu key and an action name, as passed to
     * getElritorAction.
     */
    private String[][] actArr =
    {
        {
            "FILE", "Open"
        },
        {
            "FILE", "Save"
        },
        {
            "FILE", "Close"
        }
    };

    /**
     * Fills enabledActions, which getRequiredActions returns, from actArr, and disables the TOOLS
     * Editviewer action in both its current and its standard state. It also registers the frame
     * with ActionHandler, both as an action listener and as an internal-frame listener.
     */
    protected void utilizeActions()
    {
        enabledActions = new Vector();
        // add own required actions here!
        for (int j = 0; j < actArr.length; j++)
            enabledActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0], actArr[j][1]));
        ActionDispenser.getInstance().getElritorAction("TOOLS", "Editviewer").setEnabled(false);
        ActionDispenser.getInstance().getElritorAction("TOOLS", "Editviewer").setStdEnabled(false);
        ActionHandler.getInstance().addListener(this);
        addInternalFrameListener(ActionHandler.getInstance());
    }

    /**
     * Undoes what utilizeActions did to the Editviewer action, so the main frame can open a new
     * viewer, then hides and disposes this frame.
     */
    final void closeFrame(InternalFrameEvent evt) {
        ActionDispenser.getInstance().getElritorAction("TOOLS", "Editviewer").setStdEnabled(true);
        ActionDispenser.getInstance().getElritorAction("TOOLS", "Editviewer").setEnabled(true);

        setVisible(false);
        dispose(); //Destroy the JInternalFrame
    }

    public void closeIt() {
        // A synthetic closing event lets a programmatic close, such as Close All from the main
        // frame, take the same path as a user close.
        closeFrame(new InternalFrameEvent(this, InternalFrameEvent.INTERNAL_FRAME_CLOSING));
    }

    /**
     * Cancelling the chooser leaves fileName null and returns without touching the model. A read
     * failure is logged and reported in a dialog, and the table is still refreshed, so it shows
     * whatever the model holds afterwards.
     */
    private void loadIt() {
        JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
        int returnVal = jf.showOpenDialog(this);

        String fileName = null;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = jf.getSelectedFile().getAbsolutePath();
        }

        if (fileName == null) {
            return;
        }

        try {
            theModel.loadDataFromFile(fileName);
        } catch (Exception fe) {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this, "Sorry, Error during read from File: " + fileName);
        }
        // refresh
        refreshTable();
    }

    /**
     * Uses the same chooser flow as loadIt but starts in the output directory. Nothing is
     * refreshed, because saving does not change the model.
     */
    private void saveIt() {
        JFileChooser jf = new JFileChooser(SettingData.getInstance().getOutputDir());
        int returnVal = jf.showSaveDialog(this);

        String fileName = null;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = jf.getSelectedFile().getAbsolutePath();
        }

        if (fileName == null) {
            return;
        }

        try {
            theModel.saveDataToFile(fileName);
        } catch (Exception fe) {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this, "Sorry, Error during write to File: " + fileName);
        }
    }

    /**
     * Matches the clicked button's Action by identity against the shared instances from
     * ActionDispenser. The three checks are independent, and events from sources that are not
     * buttons are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) e.getSource();
            System.out.println("here is the action ::::  " + button.getAction());
            // filemenu
            if (button.getAction() == ActionDispenser.get("FILE", "Close")) {
                closeIt();
            }
            if (button.getAction() == ActionDispenser.get("FILE", "Save")) {
                saveIt();
            }
            if (button.getAction() == ActionDispenser.get("FILE", "Open")) {
                loadIt();
            }
        }
    }

    /**
     * Updates the table after the data of the model changed.
     */
    private void refreshTable() {
        // fireTableDataChanged makes the JTable re-read every row from the model.
        updateModel();
        invalidate();
    }

    private void updateModel() {
        theModel.fireTableDataChanged();
    }

    /**
     * These MIDI callbacks do nothing; the table gets its data only through the model's link to
     * the NoPatchProcessor.
     */
    public void patchOnHand(int patchno, boolean extern, boolean multi) {
    }

    public void shortOnHand() {
    }

    public void sysexOnHand(byte[] sysex) {
    }

    public void sysexOnHand(byte[] inputLong, int start, int length) {
    }

    public List getRequiredActions() {
        // Holds the three FILE actions collected in utilizeActions.
        return enabledActions;
    }

    protected void refreshTitle() { // not applicable here
    }
}
