/*
 * A Swing internal frame that shows a bank of single patches and a bank of multi patches in four
 * table tabs, split into intern and extern views, and runs copy, paste, compare, edit, clear, file
 * and MIDI actions on the patches. The constructor swaps the shared connector's card for a fresh
 * one, builds both banks on it and gives each bank's patch array to two models, one per half. A
 * tab change runs stateChanged, which chooses the intern or extern pair by tab index and then the
 * single or multi entry by even or odd index. That sets theModel, bank and patchTable, which every
 * action handler reads. Menu actions arrive through actionPerformed; closing puts the main card
 * back into the connector.
 */
package org.elritor.ui.lib;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileFilter;

import org.elritor.ControlCenter;
import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.MidiConnector;
import org.elritor.conn.MidiConnectorListener;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.bank.Bank;
import org.elritor.data.bank.BankMulti;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.ScratchPatch;
import org.elritor.data.util.SettingData;
import org.elritor.model.BankModel;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.SoundRequester;
import org.elritor.ui.form.PatchNameField;
import org.elritor.ui.table.BankTable;
import org.elritor.ui.util.Locator;
import org.elritor.ui.util.MultiBankFileFilter;
import org.elritor.ui.util.RequestProgress;
import org.elritor.ui.util.SingleBankFileFilter;
import org.elritor.util.Aux;
import org.elritor.util.Basket;
import org.elritor.util.StringDispenser;

/**
 * Listens to its own tabbed pane for tab changes. Its MidiConnectorListener methods all have empty
 * bodies, so incoming MIDI data is ignored here.
 */
public class BankView extends InternalBaseFrame
implements
ChangeListener,
MidiConnectorListener {


    // Tabbed panes

    private boolean singleInFront = true;
    /**
     * True while tab 2 or 3 is in front. The connector calls and the bank file reads and writes
     * get it as their extern flag.
     */
    private boolean externBank = false;

    /**
     * Tab order is fixed by setupTabbedPanes (0 Single int, 1 Multi int, 2 Single ext, 3 Multi
     * ext), and stateChanged derives intern or extern and single or multi from that index.
     */
    private JTabbedPane tabbedPane = new JTabbedPane();

    private Bank singleBank;
    /**
     * The same array backs both the intern and the extern single model; the two models differ only
     * in the boolean they are built with.
     */
    private Patch [] singlePatches;
    /**
     * Points at the intern or the extern model and table, as chosen by setExtern.
     */
    private BankModel singleModel;
    private BankTable singlePatchTable;
    private BankModel singleInternModel;
    private BankTable singleInternPatchTable;
    private BankModel singleExternModel;
    private BankTable singleExternPatchTable;

    private Bank multiBank;
    private Patch [] multiPatches;
    /**
     * Points at the intern or the extern multi model and table, switched together with the single
     * pair.
     */
    private BankModel multiModel;
    private BankTable multiPatchTable;
    private BankModel multiInternModel;
    private BankTable multiInternPatchTable;
    private BankModel multiExternModel;
    private BankTable multiExternPatchTable;

    private JDesktopPane desktop;
    /**
     * Holds the actions looked up from actArr, in actArr order; getRequiredActions returns this
     * same vector.
     */
    private Vector enabledActions;

    /**
     * Counts viewers built in this JVM and is never decremented, so numbers are not reused after a
     * viewer closes.
     */
    static private int viewerCount = 0;
    private int viewerNo;

    /**
     * Shown in the title; loadIt replaces it with the loaded file's name.
     */
    private String bankName = "Scratch";

    /**
     * Front-tab selection, set only by setSingle. Every action works on these, so they must match
     * the visible tab.
     */
    private BankModel theModel = null;
    private Bank bank = null;
    private Patch[] patches;
    private BankTable patchTable;
    private JRadioButton internButton;
    private JRadioButton externButton;

    /**
     * This viewer's own card. Both banks are built on it, and the send and request methods set it
     * into the shared connector again before using it.
     */
    private Card k5Card = null;
    private Card mainCard = null;

    /**
     * Category and name pairs passed to ActionDispenser. actionPerformed compares button actions
     * against lookups with the same pairs.
     */
    private String[][] actArr = {
        {"FILE", "Import"},
        {"FILE", "Export"},
        {"FILE", "Open"},
        {"FILE", "Save"},
        {"FILE", "Close"},
        {"EDIT", "Compare"},
        {"EDIT", "Edit"},
        {"EDIT", "Copy"},
        {"EDIT", "Paste"},
        {"EDIT", "Flip"},
        {"EDIT", "Clear"},
        {"EDIT", "Refresh"},
        {"COM",  "Request"},
        {"COM",  "Request Bank"},
        {"COM",  "Send"},
        {"COM",  "Send Bank"},
    };

    /**
     * Order matters: the connector gets k5Card before the banks are built on it, the tables need
     * the patch arrays, and internIt followed by setSingle(true) makes theModel and patchTable
     * match tab 0.
     */
    public BankView(JDesktopPane desktop) {
        super(StringDispenser.getString("Bank Viewer"),
                true, // resizable
                true, // closable
                true, // maximizable
                true);// iconifiable


        // The main card is kept for closeFrame, which puts it back into the connector that this
        // viewer's card takes now.
        MidiConnector con = ControlCenter.getInstance().getConnector();
        mainCard = ControlCenter.getInstance().getCard();
        k5Card = new Card();

        con.setCard(k5Card);
        this.desktop = desktop;

        System.out.println("Bankviewer FIXME dont open if card cant create");

        // Both banks share k5Card, the card just set into the connector.
        singleBank = new BankSingle(k5Card);
        multiBank = new BankMulti(k5Card);

        singlePatches = singleBank.getPatches();
        multiPatches = multiBank.getPatches();

        setupTabbedPanes();

        System.out.println("singlePatches length:" + singlePatches.length);

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Pre-increment, so the first viewer is number 1.
        viewerNo = ++viewerCount;

        // A window close and closeIt both end in closeFrame, so the main card is restored
        // whichever way the frame closes.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                closeFrame(evt);
            }
        });

        utilizeActions();

        refreshTitle();
        pack();
        // No change event fires for the first tab, because setupTabbedPanes selects index 0 before
        // it adds the listener. So the front selection is set here by hand.
        internIt();
        setSingle(true);
        setVisible(true);

    }

    /**
     * Builds four scroll-wrapped tables, each on its own model. The intern and extern models of a
     * kind share one patch array and are built with false and true.
     */
    private void setupTabbedPanes() {

        // Single int
        singleInternModel = new BankModel(singlePatches, false);
        singleInternPatchTable = createTable(singleInternModel);
        JScrollPane singleInternScrollPane = new JScrollPane(singleInternPatchTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Resolved against the working directory; one icon is shared by all four tabs.
        ImageIcon icon = new ImageIcon("images/middle.gif");
        tabbedPane.addTab("Single int", icon,  singleInternScrollPane, "Internal Singles");

        // Multi int
        multiInternModel = new BankModel(multiPatches, false);
        multiInternPatchTable = createTable(multiInternModel);
        JScrollPane multiInternScrollPane = new JScrollPane(multiInternPatchTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Installs a new String editor on the multi table, replacing the one createTable set.
        setUpPatchNameEditor(multiInternPatchTable);
        tabbedPane.addTab("Multi int", icon,  multiInternScrollPane, "Internal Multis");

        // Single ext
        singleExternModel = new BankModel(singlePatches, true);
        singleExternPatchTable = createTable(singleExternModel);
        JScrollPane singleExternScrollPane = new JScrollPane(singleExternPatchTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tabbedPane.addTab("Single ext", icon,  singleExternScrollPane, "External Singles");

        // Multi ext
        multiExternModel = new BankModel(multiPatches, true);
        multiExternPatchTable = createTable(multiExternModel);
        JScrollPane multiExternScrollPane = new JScrollPane(multiExternPatchTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setUpPatchNameEditor(multiExternPatchTable);
        tabbedPane.addTab("Multi ext", icon,  multiExternScrollPane, "External Multis");

        // Defaults
        singleModel = singleInternModel;
        singlePatchTable = singleInternPatchTable;
        multiModel = multiInternModel;
        multiPatchTable = multiInternPatchTable;
        patchTable = singlePatchTable;

        // Selected before addChangeListener below, so no stateChanged runs during setup.
        tabbedPane.setSelectedIndex(0);

        getContentPane().add(tabbedPane);

        // From here on, each tab switch runs stateChanged.
        tabbedPane.addChangeListener(this);
    }

    /**
     * Cell selection with column selection on makes a patch a single (row, col) cell. The handlers
     * rely on that when they read getRowFirst and getColFirst.
     */
    private BankTable createTable(BankModel model) {
        BankTable nPatchTable = new BankTable(model);
        nPatchTable.setPreferredScrollableViewportSize(Locator.getScreenSection());
        nPatchTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        nPatchTable.setColumnSelectionAllowed(true);
        nPatchTable.setCellSelectionEnabled(true);
        setUpPatchNameEditor(nPatchTable);
        return nPatchTable;
    }

    /**
     * Puts intern and extern radio buttons into a ButtonGroup, so only one is selected, with
     * intern first. Their events go to actionPerformed, and the panel is added below the tabs.
     */
    private void addRadioPanel() {

        internButton = new JRadioButton("intern");
        internButton.setSelected(true);
        externButton = new JRadioButton("extern");

        ButtonGroup group = new ButtonGroup();
        group.add(internButton);
        group.add(externButton);

        internButton.addActionListener(this);
        externButton.addActionListener(this);

        JPanel radioPanel = new JPanel();
        radioPanel.add(internButton);
        radioPanel.add(externButton);

        getContentPane().add(radioPanel);

    }

    /**
     * Each call creates its own PatchNameField built with Patch.PATCHNAMELENGTH. The overridden
     * getCellEditorValue returns that field's value as a new String, not the text component's raw
     * contents.
     */
    private void setUpPatchNameEditor(BankTable table) {

        final PatchNameField pnf = new PatchNameField("", Patch.PATCHNAMELENGTH);
        pnf.setHorizontalAlignment(PatchNameField.LEFT);

        DefaultCellEditor PatchNameEditor = new DefaultCellEditor(pnf) {
            public Object getCellEditorValue() {
                return new String(pnf.getValue());
            }
        };
        // Registered as the default editor for String columns.
        table.setDefaultEditor(String.class, PatchNameEditor);
    }


    /**
     * Puts the main card back into the connector.
     */
    final void closeFrame(InternalFrameEvent evt) {
        // set old k5 card
        ControlCenter.getInstance().getConnector().setCard(mainCard);

        // The card is restored first, then the frame is hidden and disposed.
        setVisible(false);
        dispose();
    }

    /**
     * Looks up every actArr pair once, subscribes this frame to ActionHandler, and adds
     * ActionHandler as a listener for this frame's internal frame events.
     */
    protected void utilizeActions() {
        enabledActions = new Vector();
        for(int j=0;j<actArr.length; j++) {
            enabledActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0], actArr[j][1]));
        }
        ActionHandler.getInstance().addListener(this);
        addInternalFrameListener(ActionHandler.getInstance());
    }

    /**
     * Builds an INTERNAL_FRAME_CLOSING event for this frame, so the Close menu action takes the
     * same path as the window's close box.
     */
    public void closeIt() {
        closeFrame(new InternalFrameEvent(this,InternalFrameEvent.INTERNAL_FRAME_CLOSING));
    }

    /**
     * Needs exactly one selected cell. The patch at the first selected cell goes to the Basket
     * singleton, which acts as the clipboard between viewers.
     */
    private void copyPatch() {
        if(oneSorry()) return;
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        System.out.println("++++ Copy Patch for row:"+row+" col:"+col);
        Patch p = theModel.getPatchAt(row,col);
        Basket.getInstance().setPatch(p);
    }

    /**
     * The Basket receives the target patch, and a null result counts as an empty clipboard.
     * Otherwise the model writes the clipboard patch into the selected cell.
     */
    private void pastePatch() {
        if(oneSorry()) return;
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        System.out.println("++++ Paste Patch for row:"+row+" col:"+col);
        Patch p = theModel.getPatchAt(row,col);
        Patch clipboardPatch = Basket.getInstance().getPatch(p);
        if(clipboardPatch == null){
            JOptionPane.showMessageDialog(this, "Sorry, Clipboard is empty");
            return;
        } else {
            try {
                // setPatchAt can throw InvalidDataException; the error is shown and the cell is
                // left to the model.
                theModel.setPatchAt(clipboardPatch, row, col);
            } catch (InvalidDataException ide ) {
                ide.printStackTrace();
                JOptionPane.showMessageDialog(this, "Sorry, error during paste");
            }
            return;
        }
    }

    /**
     * Shows a message and returns true when the table does not report exactly one selected patch;
     * callers then return at once.
     */
    private boolean oneSorry() {
        if(!patchTable.isOnePatchSelected()){
          JOptionPane.showMessageDialog(this, StringDispenser.getString("selOnePatch"));
          return true;
        }
        return false;
    }

    /**
     * Same contract as oneSorry, but it asks the table for two selected patches.
     */
    private boolean twoSorry() {
        if(!patchTable.isTwoPatchesSelected()){
          JOptionPane.showMessageDialog(this, "Sorry, Just Select TWO Patches ");
          return true;
        }
        return false;
    }

    /**
     * The first and second selected cells are read from the front table's model and opened side by
     * side in a ComparePatchView on the desktop. A veto on selecting that view is ignored.
     */
    private void compareIt() {
        if(twoSorry()) return;

        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        int row2 = patchTable.getRowSecond(); int col2 = patchTable.getColSecond();

        System.out.println("ComparePatchView selected rows ");

        System.out.println("Open ComparePatchView for row:"+row+" col:"+col);

        Patch p1 = theModel.getPatchAt(row,col);
        Patch p2 = theModel.getPatchAt(row2,col2);

        System.out.println("Open ComparePatchView [1]");
        ComparePatchView pv = new ComparePatchView(desktop,p1,p2);
        desktop.add(pv);
        try {
          pv.setSelected(true);
        } catch(PropertyVetoException pve){}

    }

    /**
     * Only a patch of type TYPESINGLE is cleared. It is overwritten with
     * ScratchPatch.SINGLESCRATCH and written back through setPatchAt, so the table sees the
     * change. For any other type nothing happens and no message is shown.
     */
    private void clearIt() {
        if(oneSorry()) return;
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        System.out.println("clear for row:"+row+" col:"+col);
        Patch p = theModel.getPatchAt(row,col);

        if(p.getType() == Patch.TYPESINGLE) {
        try {
          System.out.println(" Patchno to clear:"+p.getPatchno());
          p.putData(ScratchPatch.SINGLESCRATCH);
          System.out.println(" Patchno after clear read:"+p.getPatchno());
          theModel.setPatchAt(p, row, col);
          System.out.println(" Patchno after clear setpatch:"+p.getPatchno());
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this,"Sorry, Error during loading standard" + e.getMessage());
          return;
        }
        }

        System.out.println("cleared patch:"+p.getPatchno());
    }

    /**
     * A device number below zero counts as not open; the check runs before the selection is read.
     */
    private void sendPatch() {
        if(oneSorry()) return;
        MidiConnector con = ControlCenter.getInstance().getConnector();
        if ((con.getInputDeviceNo() < 0) ||
            (con.getOutputDeviceNo() < 0)) {
            JOptionPane.showMessageDialog(this,"Midi devices are not opened?");
            return;
        }
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();

        System.out.println("FIXME SEND DATA AND ALL THE OTHERS ");
        System.out.println("sendit for row:"+row+" col:"+col);
        Patch p = theModel.getPatchAt(row,col);

        // The connector is shared through ControlCenter, and each viewer's constructor sets its
        // own card into it, so this viewer's card is set again before sending.
        con.setCard(k5Card);

        // The last two flags are extern and multi, as in requestPatch.
        con.sendPatch(p.getPatchno(), isExternBankInFront(), !singleInFront);

        System.out.println("send patch:"+p.getPatchno());
    }

    /**
     * Needs no selection. It sends a whole half bank with the same extern and multi flags as a
     * single send.
     */
    private void sendBank() {
        MidiConnector con = ControlCenter.getInstance().getConnector();
        if ((con.getInputDeviceNo() < 0) ||
            (con.getOutputDeviceNo() < 0)) {
            JOptionPane.showMessageDialog(this,"Midi devices are not opened?");
            return;
        }
        con.setCard(k5Card);

        // Sends the 48 patches of the front tab's half.
        int from = isExternBankInFront() ? 48 : 0;
        con.sendPatches(from, from + 47, isExternBankInFront(), !singleInFront);

        System.out.println("send bank:"+from);
    }


    /**
     * Needs two selected cells; the model swaps the patches at those two positions, and an
     * InvalidDataException ends in a message.
     */
    private void flipIt() {
        if(twoSorry()) return;
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        int row2 = patchTable.getRowSecond(); int col2 = patchTable.getColSecond();

        System.out.println("++++ flip Patch for row:"+row+" col:"+col);

        try {
            theModel.flipPatches(row, col, row2, col2);
        } catch (InvalidDataException ide ) {
            JOptionPane.showMessageDialog(this, "Sorry, error during paste");
            return;
        }
     }

    /**
     * PatchView gets the front model as well as the patch at the first selected cell.
     */
    public void editIt() {
        if(oneSorry()) return;
        int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();
        System.out.println("PatchView for row:"+row+" col:"+col);

        Patch p = theModel.getPatchAt(row,col);
        PatchView pv = new PatchView(p,theModel);
        desktop.add(pv);

        try {
          pv.setSelected(true);
        } catch(PropertyVetoException pve){}
    }

    /**
     * Starts in the configured output directory and offers a single or multi bank filter to match
     * the front tab. If the dialog is cancelled, fileName stays null and nothing is written. Any
     * exception from dumpPatchesToFile is printed and reported, and the bank is left as it was.
     */
    private void saveIt() {

        JFileChooser jf = new JFileChooser(SettingData.getInstance().getOutputDir());
        jf.addChoosableFileFilter(getFilter());

        int returnVal = jf.showSaveDialog(this);
        String fileName = null;
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = jf.getSelectedFile().getAbsolutePath();
        }

        if (fileName == null) return;

        try {
            bank.dumpPatchesToFile(fileName, isExternBankInFront());

        } catch (Exception fe) {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this,"Sorry, Error during write to File: "+ fileName );
        }

    }

    /**
     * Chosen from singleInFront alone; intern and extern tabs of one kind get the same filter.
     */
    private FileFilter getFilter() {
        if(singleInFront) {
            return new SingleBankFileFilter();
        } else {
            return new MultiBankFileFilter();
        }
    }

    /**
     * Reads into the bank behind the front tab, the extern or intern part by the front tab.
     * InvalidDataException gets its own message about a possibly invalid bank file. After either
     * failure the method returns before the table refresh and the title change, so bankName stays
     * as it was.
     */
    private void loadIt() {

        JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
        jf.addChoosableFileFilter(getFilter());

        int returnVal = jf.showOpenDialog(this);
        String fileName = null;
        String titleName = null;
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = jf.getSelectedFile().getAbsolutePath();
            titleName = jf.getSelectedFile().getName();
        }

        if (fileName == null) return;

        try {
            System.out.println("BANK == " + bank);
            bank.readPatchesFromFile(fileName, isExternBankInFront());

        } catch (InvalidDataException ide) {
            JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File : " + fileName+Aux.nl+
                                                  " may be it is not a valid Bank file "); //FIXME get extern
            return;
        } catch (Exception fe) {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File: "+ fileName);
            return;
        }

        // The model of the table now in front re-reads the loaded bank. The file name, without
        // path, becomes the bank name in the title.
        theModel.fireTableDataChanged();
        invalidate();

        bankName = titleName;
        refreshTitle();
    }

    /**
     * The card is set before the device check, and the patch number of the selected patch is
     * requested with the extern and multi flags of the front tab.
     */
    private void requestPatch() {
        if(oneSorry()) return;
        MidiConnector con = ControlCenter.getInstance().getConnector();
        con.setCard(k5Card);

        if ((con.getInputDeviceNo() < 0) ||
            (con.getOutputDeviceNo() < 0)) {
            JOptionPane.showMessageDialog(this,"Midi devices are not opened?");
        } else {
            int row = patchTable.getRowFirst(); int col = patchTable.getColFirst();

            Patch p = theModel.getPatchAt(row,col);
            int pno = p.getPatchno();
            con.requestSound(pno, isExternBankInFront(), !singleInFront);
        }

        // The model re-reads its patches even when the devices are not open or the request is not
        // yet answered.
        theModel.fireTableDataChanged();
        invalidate();
        refreshTitle();
    }

    /**
     * Needs no selection. Unlike requestPatch, it does not refresh the table here; the front model
     * goes to RequestProgress instead.
     */
    private void requestBank() {
        MidiConnector con = ControlCenter.getInstance().getConnector();
        con.setCard(k5Card);

        if ((con.getInputDeviceNo() < 0) ||
            (con.getOutputDeviceNo() < 0)) {
            JOptionPane.showMessageDialog(this,"Midi devices are not opened?");
        } else {
        // The requester decides whether to request at all. Its intern, extern, single and multi
        // choices go unchanged to RequestProgress together with the front model.
        SoundRequester sr = new SoundRequester(ControlCenter.getInstance().getMain(), true);
        sr.show();
        if(sr.isRequest()) {
            RequestProgress rp = new RequestProgress(ControlCenter.getInstance().getMain(),
                                                     theModel,
                                                     sr.isIntern(),
                                                     sr.isExtern(),
                                                     sr.isSingle(),
                                                     sr.isMulti()
                                                     );
            rp.show();

            // request thread here, kept in ControlCenter so closeDevices can wait for it
            Thread reqT = new Thread(rp);
            ControlCenter.getInstance().setReqT(reqT);
            reqT.start();
        }
        }
    }

    /**
     * Only the front tab's model is notified; the other three tables are not.
     */
    public void refreshIt() {
        theModel.fireTableDataChanged();
        invalidate();
    }

    /**
     * Events whose source is not an AbstractButton are ignored. The button's Action is matched by
     * identity against each ActionDispenser lookup in turn, and every check is run.
     */
    public void actionPerformed (ActionEvent e) {
        if (e.getSource() instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) e.getSource();

               System.out.println("Bankview action :"+button.getAction() );
               // An edit that a menu key started in the table ends before the patches change.
               if (patchTable.isEditing()) patchTable.getCellEditor().stopCellEditing();

               if (button.getAction() == ActionDispenser.get("FILE","Close")) {
                 closeIt();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Compare") ) {
                 compareIt();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Edit") ) {
                 editIt();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Copy") ) {
                 copyPatch();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Paste") ) {
                 pastePatch();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Flip") ) {
                 flipIt();
               }
               if (button.getAction() == ActionDispenser.get("EDIT", "Clear") ) {
                 clearIt();
               }
               if (button.getAction() == ActionDispenser.get("EDIT","Refresh") ) {
                 refreshIt();
               }
               if (button.getAction() == ActionDispenser.get("FILE","Save") ) {
                 saveIt();
               }
               if (button.getAction() == ActionDispenser.get("FILE","Open") ) {
                 loadIt();
               }
               if (button.getAction() == ActionDispenser.get("COM","Request") ) {
                 requestPatch();
               }
               if (button.getAction() == ActionDispenser.get("COM","Request Bank") ) {
                 requestBank();
               }
               if (button.getAction() == ActionDispenser.get("COM", "Send") ) {
                 sendPatch();
               }
               if (button.getAction() == ActionDispenser.get("COM", "Send Bank") ) {
                 sendBank();
               }
        }

    }

    /**
     * Changes only the intern or extern pair. theModel and patchTable stay as they were until
     * setSingle runs, which is why stateChanged calls this before setSingle.
     */
    protected void internIt() {
      setBankType(false);
      refreshTitle();
    }

    /**
     * Same as internIt, but for the extern pair.
     */
    protected void externIt() {
      setBankType(true);
      refreshTitle();
    }

    // interface MidiConnectorListener
    public void patchOnHand(int patchno, boolean extern, boolean multi) {
    }

    /**
     * Empty, like the other connector callbacks here.
     */
    public void shortOnHand() {
    }

    public void sysexOnHand(byte[] sysex){
    }

    public void sysexOnHand(byte[] inputLong, int start,int length){
    }

    /**
     * Returns the field itself, so callers see and share the same vector.
     */
    public List getRequiredActions() {
        return enabledActions;
    }

    /**
     * Drops the reference to this viewer's card.
     */
    protected synchronized void finalize() {
        k5Card = null;
    }

    ///////////////////////////////////////////////////

    protected void refreshTitle() {
      // For viewer 2 on tab 3 this reads the localized "bankviewer" text, then " : Scratch : 2 :
      // extern multi". singleInFront is read here, so a title built before setSingle runs still
      // shows the old kind.
      String t = 	StringDispenser.getString("bankviewer")+ " : "
                                +bankName
                                +" : " +viewerNo
                                +" : " +getBankType()
                                +(singleInFront?" single":" multi")
                        ;
          setTitle(t);
    }

    /**
     * Text for the title, taken from externBank.
     */
    private String getBankType() {
      return (externBank?"extern":"intern");
    }

    /**
     * Keeps the flag and the model and table choice in step; setExtern needs both bank kinds'
     * extern models to exist already.
     */
    private void setBankType(boolean extern) {
	    externBank = extern;
        setExtern(externBank);
    }


    /**
     * Switches both pairs at once, so a later setSingle picks from the same half whichever kind is
     * in front.
     */
    private void setExtern(boolean extern) {
      if(extern) {
            singleModel = singleExternModel;
            singlePatchTable = singleExternPatchTable;
            multiModel = multiExternModel;
            multiPatchTable = multiExternPatchTable;

      }
      else {
            singleModel = singleInternModel;
            singlePatchTable = singleInternPatchTable;
            multiModel = multiInternModel;
            multiPatchTable = multiInternPatchTable;
      }
    }


    /**
     * Picks the front model, bank, patch array and table from the pairs that setExtern chose. It
     * must run after any setExtern call, or the action handlers would work on the other half.
     */
    private void setSingle(boolean singleInFront) {
      this.singleInFront = singleInFront;

            System.out.println("setSingle singleInFront: "+singleInFront);
            System.out.println(singleModel);
            System.out.println(multiModel);
            System.out.println(singleBank);
            System.out.println(multiBank);
            System.out.println(singlePatches);
            System.out.println(multiPatches);

            theModel  = singleInFront?singleModel:multiModel;
            bank = singleInFront?singleBank:multiBank;
            patches   = singleInFront?singlePatches:multiPatches;
            patchTable = singleInFront?singlePatchTable:multiPatchTable;
    }

    /**
     * Derives both choices from the selected tab index. For example, index 3 gives 3 < 2 false
     * (extern) and 3 % 2 == 1 (multi); index 0 gives intern single.
     */
    public void stateChanged(ChangeEvent changeEvent) {

            System.out.println();
            System.out.println();
            System.out.println("CHANGELISTENER EVENT:"+changeEvent);
            System.out.println();
            System.out.println("changeEvent.getSource(): "+changeEvent.getSource());
            System.out.println();

            System.out.println(" selected tab == "+tabbedPane.getSelectedIndex());

            if(tabbedPane.getSelectedIndex() < 2) {
              System.out.println(" stateChange call internIt");
              internIt();
            } else {
              System.out.println(" stateChange call externIt");
              externIt();
            }
            System.out.println(" selected tab == "+tabbedPane.getSelectedIndex());

            // Even index means single; this must follow internIt or externIt so that setSingle
            // reads the updated pairs.
            setSingle((tabbedPane.getSelectedIndex() % 2 == 0));

            // Repeated after setSingle because the title built inside internIt or externIt used
            // the previous singleInFront.
            refreshTitle();

            refreshIt(); // FIXME alle klar machen
    }

    /**
     * True for tabs 2 and 3.
     */
    public boolean isExternBankInFront(){
        return externBank;
    }

}
