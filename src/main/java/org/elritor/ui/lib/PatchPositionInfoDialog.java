/*
 * Shows one PatchPositionInfoElement in a modal Swing dialog and lets the user edit its attributes
 * in combo boxes, a checkbox and text fields. The constructor stores the element, logs it through
 * initData, then builds every widget in initComponents, filling each one from the matching getter.
 * Set and Save both copy every widget back into the same element with setData and then close.
 * Cancel and the window's close box only close. The patch position is shown in hex and is never
 * written back, so callers read the edited element once show() returns.
 */
package org.elritor.ui.lib;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import org.elritor.data.DataConst;
import org.elritor.data.patch.PatchPositionInfoElement;

/**
 * 
 * This dialog is used to view and modify the attributes of a
 * PatchPositionInfoElement.
 *
 */
public class PatchPositionInfoDialog extends JDialog {

    /**
     * The element being edited. Set and Save write the changes straight into this object, so the
     * caller sees them after the dialog closes.
     */
    PatchPositionInfoElement ppinfo;
    
    /**
     * Creates new PatchPositionInfoDialog
     */
    public PatchPositionInfoDialog(JFrame parent, boolean modal, PatchPositionInfoElement ppinfo) {

        // The dialog starts non-modal here. initComponents later switches it to modal with
        // setModal(true), so showing it blocks the caller until closeDialog hides it.
        super(parent, false);
        // Progress messages in this class go to standard output through System.out.println, not to
        // a logger.
        System.out.println("new PatchPositionInfoDialog dialog created");
        this.ppinfo = ppinfo;
        // init must run before initComponents only for the log output, since neither one depends
        // on the other's state. A null ppinfo throws NullPointerException at the first getter in
        // initData, before any widget exists.
        init();
        initComponents();
        System.out.println("new PatchPositionInfoDialog dialog creation finished");
    }
    
    /**
     * Public, so a caller may run it again at any time. It only repeats initData, which leaves the
     * widgets and ppinfo unchanged.
     */
    public void init(){
        System.out.println("new PatchPositionInfoDialog dialog initialize");
        initData();
    }
    
    /**
     * For a modal dialog, super.show() does not return until the dialog is hidden. The second
     * message is therefore printed only after closeDialog has run, by which time Set or Save has
     * already written into ppinfo.
     */
    public void show()
    {
        System.out.println("calling overwritten show method");
        super.show();
        
        System.out.println("calling overwritten show method");
    }

    /**
     * Calls every getter and drops the results, then prints ppinfo.toString(). Nothing here fills
     * a widget or changes a field; the widgets get their values from the getters called again in
     * initComponents.
     */
    private void initData(){
        ppinfo.getPatchPosition();
        Integer.toString(ppinfo.getPatchPosition());
        ppinfo.getDataPosition();
        ppinfo.getSignalSource();
        ppinfo.getSection();
        ppinfo.getName();
        ppinfo.getEditViewPosition();
        ppinfo.getRangeFrom();
        ppinfo.getRangeTo();
        ppinfo.getRanges();
        ppinfo.isBitsetter();
        ppinfo.getBitsetValue();
        ppinfo.getDataName1();
        ppinfo.getDataName2();
        ppinfo.getDataName3();
        ppinfo.getDataName4();
        ppinfo.getDataName5();
        ppinfo.getDataNameCardValue1();
        ppinfo.getDataNameCardValue2();
        ppinfo.getDataNameCardValue3();
        ppinfo.getDataNameCardValue4();
        ppinfo.getDataNameCardValue5();
        ppinfo.getDataNameEditValue1();
        ppinfo.getDataNameEditValue2();
        ppinfo.getDataNameEditValue3();
        ppinfo.getDataNameEditValue4();
        ppinfo.getDataNameEditValue5();
        System.out.println(ppinfo.toString());
    }
    
    /**
     * invalidate() only marks this container's layout as out of date. It neither re-reads ppinfo
     * nor repaints, so the widgets keep whatever the user has typed.
     */
    private void updateData(){
        invalidate();
    }
    
    /**
     * Builds the dialog components and fills them with the values of ppinfo.
     */
    private void initComponents() {
        // Each widget is created and immediately filled from ppinfo, while layout, captions and
        // listeners are set further down. Moving a getter call after the add does not matter, but
        // the object must exist before its setText or setSelectedIndex.
        midiPanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        patchpositionlabel1 = new javax.swing.JLabel();
        patchPosition1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        // setSelectedIndex accepts -1 (no selection) up to one less than the array length, and
        // anything else throws IllegalArgumentException. With an array of four entries, a data
        // position of 3 selects the last entry, while 4 stops construction of the dialog.
        dataPositionCombo = new javax.swing.JComboBox<>(DataConst.DATAPOSITION);
        dataPositionCombo.setSelectedIndex(ppinfo.getDataPosition());
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        // The same index range applies here against DataConst.SIGNALSOURCE. The stored signal
        // source must lie between -1 and the array length minus one.
        signalSourceCombo = new javax.swing.JComboBox<>(DataConst.SIGNALSOURCE);
        signalSourceCombo.setSelectedIndex(ppinfo.getSignalSource());
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        // The same index range applies here against DataConst.SECTIONS.
        sectionCombo = new javax.swing.JComboBox<>(DataConst.SECTIONS);
        sectionCombo.setSelectedIndex(ppinfo.getSection());
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        // Text fields show the getter's string as is. User edits stay in the field until setData
        // copies them into ppinfo.
        nameTextField.setText(ppinfo.getName());
        jLabel6 = new javax.swing.JLabel();
        editviewposTextField = new javax.swing.JTextField();
        editviewposTextField.setText(ppinfo.getEditViewPosition());
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        rangeFromTextField = new javax.swing.JTextField();
        rangeFromTextField.setText(ppinfo.getRangeFrom());
        jLabel7 = new javax.swing.JLabel();
        rangeToTextField = new javax.swing.JTextField();
        rangeToTextField.setText(ppinfo.getRangeTo());
        jLabel8 = new javax.swing.JLabel();
        rangesTextField = new javax.swing.JTextField();
        rangesTextField.setText(ppinfo.getRanges());
        jPanel7 = new javax.swing.JPanel();
        bitsetterCheckBox = new javax.swing.JCheckBox();
        // Ticked when isBitsetter() returns true. setData later writes isSelected() straight back.
        bitsetterCheckBox.setSelected(ppinfo.isBitsetter());
        jLabel10 = new javax.swing.JLabel();
        bitsetvalueTextField = new javax.swing.JTextField();
        bitsetvalueTextField.setText(ppinfo.getBitsetValue());
        jPanel8 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        datanameTextField1 = new javax.swing.JTextField();
        datanameTextField1.setText(ppinfo.getDataName1());
        jLabel9 = new javax.swing.JLabel();
        cardvalueTextField1 = new javax.swing.JTextField();
        cardvalueTextField1.setText(ppinfo.getDataNameCardValue1());
        jLabel11 = new javax.swing.JLabel();
        editvalueTextField1 = new javax.swing.JTextField();
        editvalueTextField1.setText(ppinfo.getDataNameEditValue1());
        jPanel9 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        datanameTextField2 = new javax.swing.JTextField();
        datanameTextField2.setText(ppinfo.getDataName2());
        jLabel14 = new javax.swing.JLabel();
        cardvalueTextField2 = new javax.swing.JTextField();
        cardvalueTextField2.setText(ppinfo.getDataNameCardValue2());
        jLabel15 = new javax.swing.JLabel();
        editvalueTextField2 = new javax.swing.JTextField();
        editvalueTextField2.setText(ppinfo.getDataNameEditValue2());
        jPanel10 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        datanameTextField3 = new javax.swing.JTextField();
        datanameTextField3.setText(ppinfo.getDataName3());
        jLabel17 = new javax.swing.JLabel();
        cardvalueTextField3 = new javax.swing.JTextField();
        cardvalueTextField3.setText(ppinfo.getDataNameCardValue3());
        jLabel18 = new javax.swing.JLabel();
        editvalueTextField3 = new javax.swing.JTextField();
        editvalueTextField3.setText(ppinfo.getDataNameEditValue3());
        jPanel11 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        datanameTextField4 = new javax.swing.JTextField();
        datanameTextField4.setText(ppinfo.getDataName4());
        jLabel20 = new javax.swing.JLabel();
        cardvalueTextField4 = new javax.swing.JTextField();
        cardvalueTextField4.setText(ppinfo.getDataNameCardValue4());
        jLabel21 = new javax.swing.JLabel();
        editvalueTextField4 = new javax.swing.JTextField();
        editvalueTextField4.setText(ppinfo.getDataNameEditValue4());
        jPanel12 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        datanameTextField5 = new javax.swing.JTextField();
        datanameTextField5.setText(ppinfo.getDataName5());
        jLabel23 = new javax.swing.JLabel();
        cardvalueTextField5 = new javax.swing.JTextField();
        cardvalueTextField5.setText(ppinfo.getDataNameCardValue5());
        jLabel24 = new javax.swing.JLabel();
        editvalueTextField5 = new javax.swing.JTextField();
        editvalueTextField5.setText(ppinfo.getDataNameEditValue5());
        buttonPanel = new javax.swing.JPanel();
        btLoad = new javax.swing.JButton();
        btSave = new javax.swing.JButton();
        btSet = new javax.swing.JButton();
        btCancel = new javax.swing.JButton();

        // The component name is only an identifier for lookup or debugging and does not appear on
        // screen.
        setName("settingsDialog"); // NOI18N
        // This is what makes show() block. Without it the constructor's super(parent, false) would
        // leave the dialog non-modal, and callers would read ppinfo before the user chose Set.
        setModal(true);
        // The close box goes through the same closeDialog as the buttons. It never calls setData,
        // so ppinfo stays as it was.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // midiPanel stacks the rows top to bottom in the order they are added below: patch
        // position, data position, signal source, section, name, ranges, bit setter, then the five
        // data-name rows.
        midiPanel.setLayout(new javax.swing.BoxLayout(midiPanel, javax.swing.BoxLayout.Y_AXIS));

        midiPanel.setBorder(new TitledBorder("Midi")); // NOI18N
        // The first four rows use horizontal BoxLayouts, so the label and its combo sit side by
        // side. Their widths come from the components rather than from a fixed size.
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.X_AXIS));

        patchpositionlabel1.setText("Patch Position: ");
        jPanel4.add(patchpositionlabel1);

        // Shown in lowercase hex with no prefix, read-only as a label. For example, a patch
        // position of 26 shows "1a", and -1 shows "ffffffff". setData never writes it back.
        patchPosition1.setText(Integer.toHexString(ppinfo.getPatchPosition()));
        jPanel4.add(patchPosition1);

        midiPanel.add(jPanel4);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.X_AXIS));

        // The trailing spaces pad the captions of the three combo rows to roughly the same width,
        // so the combos line up.
        jLabel3.setText(" Dataposition      ");
        jPanel1.add(jLabel3);

        // Combos, checkbox and text fields reach ppinfo only through setData, so Cancel and
        // closing the window leave it as it was.
        dataPositionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataPositionComboActionPerformed(evt);
            }
        });

        jPanel1.add(dataPositionCombo);

        midiPanel.add(jPanel1);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS));

        jLabel1.setText(" Signal source    ");
        jPanel2.add(jLabel1);

        signalSourceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                signalSourceComboActionPerformed(evt);
            }
        });

        jPanel2.add(signalSourceCombo);

        midiPanel.add(jPanel2);

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.X_AXIS));

        jLabel2.setText(" Section                ");
        jPanel3.add(jLabel2);

        sectionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sectionComboActionPerformed(evt);
            }
        });

        jPanel3.add(sectionCombo);

        midiPanel.add(jPanel3);

        // jPanel5 to jPanel12 keep JPanel's default FlowLayout. FlowLayout sizes each field from
        // its preferred size, so the setPreferredSize calls decide the field widths; an empty
        // field would otherwise be almost zero wide.
        jLabel4.setText(" Name");
        jPanel5.add(jLabel4);

        nameTextField.setPreferredSize(new java.awt.Dimension(123, 21));
        nameTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel5.add(nameTextField);

        jLabel6.setText(" Editview Pos: ");
        jPanel5.add(jLabel6);

        editviewposTextField.setPreferredSize(new java.awt.Dimension(123, 21));
        editviewposTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel5.add(editviewposTextField);

        midiPanel.add(jPanel5);

        jLabel5.setText(" Range From:");
        jPanel6.add(jLabel5);

        // Range and value fields get 41 pixels and name-like fields get 123. All of them share a
        // height of 21.
        rangeFromTextField.setPreferredSize(new java.awt.Dimension(41, 21));
        rangeFromTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel6.add(rangeFromTextField);

        jLabel7.setText(" Range To");
        jPanel6.add(jLabel7);

        rangeToTextField.setPreferredSize(new java.awt.Dimension(41, 21));
        rangeToTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel6.add(rangeToTextField);

        jLabel8.setText(" Ranges:");
        jPanel6.add(jLabel8);

        rangesTextField.setPreferredSize(new java.awt.Dimension(123, 21));
        rangesTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel6.add(rangesTextField);

        midiPanel.add(jPanel6);

        // The checkbox listener only calls an empty handler. Its state is read in setData.
        bitsetterCheckBox.setText("Bit Setter");
        bitsetterCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bitsetterCheckBoxActionPerformed(evt);
            }
        });

        jPanel7.add(bitsetterCheckBox);

        jLabel10.setText("Bitset Value");
        jPanel7.add(jLabel10);

        bitsetvalueTextField.setPreferredSize(new java.awt.Dimension(41, 21));
        bitsetvalueTextField.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel7.add(bitsetvalueTextField);

        midiPanel.add(jPanel7);

        // This row pattern repeats five times, in jPanel8 to jPanel12. Row N pairs
        // datanameTextFieldN, cardvalueTextFieldN and editvalueTextFieldN with getDataNameN,
        // getDataNameCardValueN and getDataNameEditValueN, and setData keeps that same numbering.
        jLabel12.setText(" Dataname1:");
        jPanel8.add(jLabel12);

        datanameTextField1.setPreferredSize(new java.awt.Dimension(123, 21));
        datanameTextField1.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel8.add(datanameTextField1);

        jLabel9.setText(" Card Val:");
        jPanel8.add(jLabel9);

        cardvalueTextField1.setPreferredSize(new java.awt.Dimension(41, 21));
        cardvalueTextField1.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel8.add(cardvalueTextField1);

        jLabel11.setText(" Editv Val:");
        jPanel8.add(jLabel11);

        editvalueTextField1.setPreferredSize(new java.awt.Dimension(41, 21));
        editvalueTextField1.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel8.add(editvalueTextField1);

        midiPanel.add(jPanel8);

        jLabel13.setText(" Dataname2:");
        jPanel9.add(jLabel13);

        datanameTextField2.setPreferredSize(new java.awt.Dimension(123, 21));
        datanameTextField2.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel9.add(datanameTextField2);

        jLabel14.setText(" Card Val:");
        jPanel9.add(jLabel14);

        cardvalueTextField2.setPreferredSize(new java.awt.Dimension(41, 21));
        cardvalueTextField2.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel9.add(cardvalueTextField2);

        jLabel15.setText(" Editv Val:");
        jPanel9.add(jLabel15);

        editvalueTextField2.setPreferredSize(new java.awt.Dimension(41, 21));
        editvalueTextField2.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel9.add(editvalueTextField2);

        midiPanel.add(jPanel9);

        jLabel16.setText(" Dataname3:");
        jPanel10.add(jLabel16);

        datanameTextField3.setPreferredSize(new java.awt.Dimension(123, 21));
        datanameTextField3.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel10.add(datanameTextField3);

        jLabel17.setText(" Card Val:");
        jPanel10.add(jLabel17);

        cardvalueTextField3.setPreferredSize(new java.awt.Dimension(41, 21));
        cardvalueTextField3.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel10.add(cardvalueTextField3);

        jLabel18.setText(" Editv Val:");
        jPanel10.add(jLabel18);

        editvalueTextField3.setPreferredSize(new java.awt.Dimension(41, 21));
        editvalueTextField3.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel10.add(editvalueTextField3);

        midiPanel.add(jPanel10);

        jLabel19.setText(" Dataname4:");
        jPanel11.add(jLabel19);

        datanameTextField4.setPreferredSize(new java.awt.Dimension(123, 21));
        datanameTextField4.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel11.add(datanameTextField4);

        jLabel20.setText(" Card Val:");
        jPanel11.add(jLabel20);

        cardvalueTextField4.setPreferredSize(new java.awt.Dimension(41, 21));
        cardvalueTextField4.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel11.add(cardvalueTextField4);

        jLabel21.setText(" Editv Val:");
        jPanel11.add(jLabel21);

        editvalueTextField4.setPreferredSize(new java.awt.Dimension(41, 21));
        editvalueTextField4.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel11.add(editvalueTextField4);

        midiPanel.add(jPanel11);

        jLabel22.setText(" Dataname5:");
        jPanel12.add(jLabel22);

        datanameTextField5.setPreferredSize(new java.awt.Dimension(123, 21));
        datanameTextField5.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel12.add(datanameTextField5);

        jLabel23.setText(" Card Val:");
        jPanel12.add(jLabel23);

        cardvalueTextField5.setPreferredSize(new java.awt.Dimension(41, 21));
        cardvalueTextField5.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel12.add(cardvalueTextField5);

        jLabel24.setText(" Editv Val:");
        jPanel12.add(jLabel24);

        editvalueTextField5.setPreferredSize(new java.awt.Dimension(41, 21));
        editvalueTextField5.setMinimumSize(new java.awt.Dimension(40, 21));
        jPanel12.add(editvalueTextField5);

        midiPanel.add(jPanel12);

        // A JDialog's content pane uses BorderLayout, so the fields fill the center and the
        // buttons take the bottom strip.
        getContentPane().add(midiPanel, java.awt.BorderLayout.CENTER);

        // Each button is added with default GridBagConstraints, which places the buttons in one
        // row in the order added: Load, Save, Set, Cancel.
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        btLoad.setText("Load");
        // Disabled, so btLoadActionPerformed cannot be triggered by a click while this stays
        // false.
        btLoad.setEnabled(false);
        btLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLoadActionPerformed(evt);
            }
        });

        buttonPanel.add(btLoad, new java.awt.GridBagConstraints());

        btSave.setToolTipText("Saves the Settings to Properties File in Outputdir");
        btSave.setText("Save");
        btSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSaveActionPerformed(evt);
            }
        });

        buttonPanel.add(btSave, new java.awt.GridBagConstraints());

        // Set and Save both end in setData followed by closeDialog.
        btSet.setToolTipText("Sets the values for this Session");
        btSet.setText("Set");
        btSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSetActionPerformed(evt);
            }
        });

        buttonPanel.add(btSet, new java.awt.GridBagConstraints());

        // Cancel closes without setData. Any edits vanish with the disposed widgets.
        btCancel.setText("Cancel");
        btCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelActionPerformed(evt);
            }
        });

        buttonPanel.add(btCancel, new java.awt.GridBagConstraints());

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog from the preferred sizes of everything added above. It must
        // therefore come after the last add, or the window would be sized too small.
        pack();
    }

    private void bitsetterCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // The new state is stored by setData, when Set or Save is pressed.
    }

    private void dataPositionComboActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection is stored by setData.
    }

    /**
     * Re-runs initData and then updateData. Neither call touches the widgets, so the fields keep
     * their current text.
     */
    private void btLoadActionPerformed(java.awt.event.ActionEvent evt) {
        initData();
        updateData();
    }

    /**
     * Copies the text exactly as typed, with no parsing or trimming, so an empty field stores an
     * empty string, and the combo selections.
     */
    private void setData(){
        // getSelectedIndex returns -1 when a combo has no selection. That can only happen if the
        // index set in initComponents was -1, and -1 is then stored back unchanged.
        ppinfo.setDataPosition(dataPositionCombo.getSelectedIndex());
        ppinfo.setSignalSource(signalSourceCombo.getSelectedIndex()  );
        ppinfo.setSection(sectionCombo.getSelectedIndex() );
        // getText returns the field's full content, spaces included. Clearing a field therefore
        // stores an empty string rather than leaving the old value.
        ppinfo.setName(nameTextField.getText() );
        ppinfo.setEditViewPosition(editviewposTextField.getText() );
        ppinfo.setRangeFrom(rangeFromTextField.getText() );
        ppinfo.setRangeTo(rangeToTextField.getText() );
        ppinfo.setRanges(rangesTextField.getText() );
        // The boolean comes from the checkbox alone. The bitset value field below is stored
        // whether or not the box is ticked.
        ppinfo.setBitsetter(bitsetterCheckBox.isSelected() );
        ppinfo.setBitsetValue(bitsetvalueTextField.getText() );
        ppinfo.setDataName1(datanameTextField1.getText() );
        ppinfo.setDataName2(datanameTextField2.getText() );
        ppinfo.setDataName3(datanameTextField3.getText() );
        ppinfo.setDataName4(datanameTextField4.getText() );
        ppinfo.setDataName5(datanameTextField5.getText() );
        ppinfo.setDataNameCardValue1(cardvalueTextField1.getText() );
        ppinfo.setDataNameCardValue2(cardvalueTextField2.getText() );
        ppinfo.setDataNameCardValue3(cardvalueTextField3.getText() );
        ppinfo.setDataNameCardValue4(cardvalueTextField4.getText() );
        ppinfo.setDataNameCardValue5(cardvalueTextField5.getText() );
        ppinfo.setDataNameEditValue1(editvalueTextField1.getText() );
        ppinfo.setDataNameEditValue2(editvalueTextField2.getText() );
        ppinfo.setDataNameEditValue3(editvalueTextField3.getText() );
        ppinfo.setDataNameEditValue4(editvalueTextField4.getText() );
        ppinfo.setDataNameEditValue5(editvalueTextField5.getText() );
        // Prints the element after all setters have run, which shows the final state written by
        // this dialog.
        System.out.println(ppinfo.toString());
    }
    
    
    /**
     * setData must come before closeDialog. Once the dialog is disposed, the modal show() returns
     * and the caller may read ppinfo at once.
     */
    private void btSetActionPerformed(java.awt.event.ActionEvent evt) {
        setData();
        // The WindowEvent is only built to fit closeDialog's signature and is never dispatched.
        // Window listeners therefore see no WINDOW_CLOSING from this path.
        closeDialog(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
        
    }

    private void btCancelActionPerformed(java.awt.event.ActionEvent evt) {
        closeDialog(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
    }

    /**
     * This handler performs the same two steps as btSetActionPerformed. It opens no file itself
     * and only updates ppinfo through setData before closing.
     */
    private void btSaveActionPerformed(java.awt.event.ActionEvent evt) {
        setData();
        closeDialog(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
    }

    private void signalSourceComboActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection is stored by setData.
    }

    private void sectionComboActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection is stored by setData.
    }

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {   
        // Hiding the dialog is what releases the blocked modal show() call in the caller's thread.
        setVisible(false);
        // dispose frees the window's native resources. The Java fields and their contents stay
        // reachable through this object.
        dispose();        
    }

    
    // Variables declaration
    private javax.swing.JButton btLoad;
    /**
     * Buttons are wired in initComponents, and each handler ends in closeDialog except Load.
     */
    private javax.swing.JButton btSave;
    private javax.swing.JButton btSet;   
    private javax.swing.JButton btCancel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JCheckBox bitsetterCheckBox;
    /**
     * Raw JComboBox types hold the combos built from the DataConst arrays. setData reads only
     * their selected index, never the selected item.
     */
    private javax.swing.JComboBox dataPositionCombo;
    private javax.swing.JComboBox signalSourceCombo;
    private javax.swing.JComboBox sectionCombo;

    /**
     * One text field per string attribute of ppinfo. Each is filled in initComponents and read
     * back in setData.
     */
    private javax.swing.JTextField bitsetvalueTextField;
    private javax.swing.JTextField datanameTextField1;
    private javax.swing.JTextField datanameTextField2;
    private javax.swing.JTextField datanameTextField3;
    private javax.swing.JTextField datanameTextField4;
    private javax.swing.JTextField datanameTextField5;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JTextField editviewposTextField;
    private javax.swing.JTextField rangeFromTextField;
    private javax.swing.JTextField rangesTextField;
    private javax.swing.JTextField rangeToTextField;
    private javax.swing.JTextField cardvalueTextField1;
    private javax.swing.JTextField editvalueTextField1;
    private javax.swing.JTextField cardvalueTextField2;
    private javax.swing.JTextField editvalueTextField2;
    private javax.swing.JTextField cardvalueTextField3;
    private javax.swing.JTextField editvalueTextField3;
    private javax.swing.JTextField cardvalueTextField4;
    private javax.swing.JTextField editvalueTextField4;
    private javax.swing.JTextField cardvalueTextField5;
    private javax.swing.JTextField editvalueTextField5;
 
    /**
     * Captions only. None of these labels is read by setData.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
 
    /**
     * patchPosition1 holds the hex text of the patch position and is the one displayed value with
     * no setter call in setData.
     */
    private javax.swing.JLabel patchpositionlabel1;
    private javax.swing.JLabel patchPosition1;
 
    /**
     * midiPanel holds all the attribute rows. jPanel1 to jPanel12 are the individual rows, added
     * to it in order in initComponents.
     */
    private javax.swing.JPanel midiPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;   
    

}
