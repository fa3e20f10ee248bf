/*
 * Edits the session settings held by the SettingData singleton: MIDI input and output device
 * indexes, input and output directories, and the startup warning flag. initData copies the
 * singleton's values into fields, initComponents builds widgets from those fields, and the widget
 * listeners write user choices back into the same fields. Set and Save push the fields to the
 * singleton through setData, and Save also persists them. Load re-reads the stored settings and
 * refreshes the widgets. The constructor must call init before initComponents, because the combo
 * boxes are built from the device arrays and indexes that initData fills.
 */
package org.elritor.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.elritor.data.util.SettingData;
import org.elritor.ui.util.Locator;

/**
   The Settings - Settings Dialog
*/
public class Settings extends JDialog
{
   private String[] inputDevices;
	private String[] outputDevices;
	private String inputDir;
	private String outputDir;
	private String userHome;
	/**
	 * Index into inputDevices, which is also the selected index of inputCombo; midiOut plays the
	 * same role for outputDevices.
	 */
	private int midiIn = 0;
	private int midiOut = 0;
	/**
	 * True while the startup checkbox is ticked, as both initComponents and
	 * startupChkItemStateChanged set it.
	 */
	private boolean warning = true;
	private JPanel directoryPanel;
	private JPanel buttonPanel;
	private JTextField inDirText;
	private JPanel midiPanel;
	private JComboBox inputCombo;
	private JPanel inputDirPanel;
	private JPanel outputDirPanel;
	private JButton btLoad;
	private JButton btCancel;
	private JButton btSet;
	private JCheckBox startupChk;
	private JButton btSave;
	private JLabel jLabel2;
	private JLabel jLabel1;
	private JTextField outDirText;
	private JButton btChooseOutDir;
	private JPanel jPanel3;
	private JPanel jPanel2;
	private JButton btChooseInDir;
	private JComboBox outputCombo;

	public Settings(Frame parent,boolean modal) {
          super(parent,modal);
          System.out.println("new settings dialog created");
		// initData runs inside init, so device lists and indexes exist before any widget uses
		// them.
		init();
		initComponents();
          System.out.println("new settings dialog creation finished");
	}
	public void init() {
        System.out.println("new settings dialog initialize");
		initData();
		setTitle("Settings");
		// The position comes from Locator, not from the parent frame passed to the constructor.
		setLocation(Locator.getLocation());
	}

     public void show() {
     System.out.println("calling overwritten show method");
     super.show();
     System.out.println("calling overwritten show method");
     }

	private void initData() {
		SettingData sdata = SettingData.getInstance();
		inputDevices = sdata.getInputDevices();
		outputDevices = sdata.getOutputDevices();
		inputDir = sdata.getInputDir();
		outputDir = sdata.getOutputDir();
		userHome = sdata.getUserHome();
		// An index past the devices present falls back to the first entry, "NULL".
		midiIn = sdata.getMidiIn() < inputDevices.length ? sdata.getMidiIn() : 0;
		midiOut = sdata.getMidiOut() < outputDevices.length ? sdata.getMidiOut() : 0;
		warning = sdata.isWarning();
	}
	private void updateData() {
		// Called only after Load, so the widgets show the values initData just re-read; each
		// setSelectedIndex fires the combo listener, which stores the same index back.
		inputCombo.setSelectedIndex(midiIn);
		outputCombo.setSelectedIndex(midiOut);
		outDirText.setText(outputDir);
		inDirText.setText(inputDir);
		invalidate();
	}
      /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents()
    {
        midiPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        // The combo holds the array read by initData, so a later Load that returns a different
        // device list still shows the old entries.
        inputCombo = new JComboBox<>(inputDevices);
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        outputCombo = new JComboBox<>(outputDevices);
        startupChk = new JCheckBox();
        directoryPanel = new JPanel();
        outputDirPanel = new JPanel();
        btChooseOutDir = new JButton();
        outDirText = new JTextField();
        inputDirPanel = new JPanel();
        btChooseInDir = new JButton();
        inDirText = new JTextField();
        buttonPanel = new JPanel();
        btLoad = new JButton();
        btSave = new JButton();
        btSet = new JButton();
        btCancel = new JButton();

        //======== this ========
        setName("settingsDialog");
        // This overrides the modal argument given to the constructor, so the dialog always blocks
        // its parent.
        setModal(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog(e);
            }
        });

        //======== midiPanel ========
        midiPanel.setLayout(new BoxLayout(midiPanel, BoxLayout.Y_AXIS));
        midiPanel.setBorder(new TitledBorder("Midi"));

        //======== jPanel2 ========
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.X_AXIS));

        //---- jLabel1 ----
        jLabel1.setText(" Input    ");
        jPanel2.add(jLabel1);

        //---- inputCombo ----
        inputCombo.setSelectedIndex(midiIn);
        inputCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                inputComboActionPerformed(e);
            }
        });
        jPanel2.add(inputCombo);
        midiPanel.add(jPanel2);

        //======== jPanel3 ========
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.X_AXIS));

        //---- jLabel2 ----
        jLabel2.setText(" Output ");
        jPanel3.add(jLabel2);

        //---- outputCombo ----
        outputCombo.setSelectedIndex(midiOut);
        outputCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                outputComboActionPerformed(e);
            }
        });
        jPanel3.add(outputCombo);
        midiPanel.add(jPanel3);

        //---- startupChk ----
        startupChk.setText("do not show warning dialog at startup again");
        // Selected before the item listener is added, so the initial state does not run the
        // handler.
        startupChk.setSelected(warning);
        startupChk.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                startupChkItemStateChanged(e);
            }
        });
        midiPanel.add(startupChk);

        getContentPane().add(midiPanel, BorderLayout.CENTER);

        //======== directoryPanel ========
        directoryPanel.setLayout(new GridLayout(2, 1));
        directoryPanel.setBorder(new TitledBorder("Directories"));
        // The fixed 325 by 132 size holds the two stacked directory rows of the 2 by 1 grid.
        directoryPanel.setPreferredSize(new Dimension(325, 132));
        directoryPanel.setMinimumSize(new Dimension(325, 132));

        //======== outputDirPanel ========
        outputDirPanel.setLayout(new BoxLayout(outputDirPanel, BoxLayout.X_AXIS));
        outputDirPanel.setBorder(new TitledBorder("Output"));

        //---- btChooseOutDir ----
        btChooseOutDir.setText("Choose");
        btChooseOutDir.setMaximumSize(new Dimension(27, 27));
        btChooseOutDir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btChooseOutDirActionPerformed(e);
            }
        });
        outputDirPanel.add(btChooseOutDir);

        //---- outDirText ----
        outDirText.setText(outputDir);
        outputDirPanel.add(outDirText);
        directoryPanel.add(outputDirPanel);

        //======== inputDirPanel ========
        inputDirPanel.setLayout(new BoxLayout(inputDirPanel, BoxLayout.X_AXIS));
        inputDirPanel.setBorder(new TitledBorder("Input"));

        //---- btChooseInDir ----
        btChooseInDir.setText("Choose");
        btChooseInDir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btChooseInDirActionPerformed(e);
            }
        });
        inputDirPanel.add(btChooseInDir);

        //---- inDirText ----
        inDirText.setText(inputDir);
        inputDirPanel.add(inDirText);
        directoryPanel.add(inputDirPanel);

        getContentPane().add(directoryPanel, BorderLayout.NORTH);

        //======== buttonPanel ========
        buttonPanel.setLayout(new GridBagLayout());

        //---- btLoad ----
        btLoad.setText("Load");
        btLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btLoadActionPerformed(e);
            }
        });
        buttonPanel.add(btLoad, new GridBagConstraints());

        //---- btSave ----
        btSave.setToolTipText("Saves the Settings to Properties File in Outputdir");
        btSave.setText("Save");
        btSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSaveActionPerformed(e);
            }
        });
        buttonPanel.add(btSave, new GridBagConstraints());

        //---- btSet ----
        btSet.setToolTipText("Sets the values for this Session");
        btSet.setText("Set");
        btSet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSetActionPerformed(e);
            }
        });
        buttonPanel.add(btSet, new GridBagConstraints());

        //---- btCancel ----
        btCancel.setText("Cancel");
        btCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btCancelActionPerformed(e);
            }
        });
        buttonPanel.add(btCancel, new GridBagConstraints());

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

      private void startupChkItemStateChanged(ItemEvent evt)
      {
         // Any state change other than DESELECTED counts as ticked, giving true.
         warning=!(ItemEvent.DESELECTED==evt.getStateChange());
      }

      private void btChooseInDirActionPerformed(ActionEvent evt)
      {
         JFileChooser chooser = new JFileChooser(); 
         // The chooser opens in the process working directory, not in the currently set input
         // directory.
         chooser.setCurrentDirectory(new File(".")); 
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         int returnVal = chooser.showOpenDialog(this); 
         if(returnVal == JFileChooser.APPROVE_OPTION) {
            try
            {
               File selected=chooser.getSelectedFile();
               // With no selected file the chooser's current directory is used; an IOException
               // from canonicalization is printed, and both the text field and inputDir keep their
               // old values.
               String path=(selected != null ? selected : chooser.getCurrentDirectory()).getCanonicalPath();
               inDirText.setText(path);
               inputDir=path;
            }
            catch (IOException ioex)
            {
               System.out.println(ioex);
            }
         }
      }

      private void btChooseOutDirActionPerformed(ActionEvent evt)
      {
                  JFileChooser chooser = new JFileChooser(); 
         chooser.setCurrentDirectory(new File(".")); 
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         int returnVal = chooser.showOpenDialog(this); 
         if(returnVal == JFileChooser.APPROVE_OPTION) {
            try
            {
               File selected=chooser.getSelectedFile();
               // Same rules as the input chooser: fallback to the current directory, canonical
               // path, no change on IOException.
               String path=(selected != null ? selected : chooser.getCurrentDirectory()).getCanonicalPath();
               outDirText.setText(path);
               outputDir=path;
            }
            catch (IOException ioex)
            {
               System.out.println(ioex);
            }
         }
      }

      private void btLoadActionPerformed(ActionEvent evt)
      {
         // The reload goes into the singleton first; initData then overwrites every field, which
         // discards choices made in this dialog that were not yet set or saved.
         SettingData.getInstance().loadSettings();
         initData();
         updateData();
      }

      private void setData()
      {
         // Reading the text fields last lets a hand-typed path win over one stored by a chooser.
         outputDir=outDirText.getText();
         inputDir=inDirText.getText();
         SettingData.getInstance().setMidiIn(midiIn); 
         SettingData.getInstance().setMidiOut(midiOut); 
         SettingData.getInstance().setInputDir(inputDir);
         SettingData.getInstance().setOutputDir(outputDir);
         // The dialog has no widget for userHome, so the value read by initData goes back
         // unchanged.
         SettingData.getInstance().setUserHome(userHome);
         SettingData.getInstance().setWarning(warning);
      }
      
      private void btSetActionPerformed(ActionEvent evt)
      {
         setData();
         System.out.println(SettingData.getInstance());
         // closeDialog ignores its event argument; the event only matches the signature used by
         // the window listener.
         closeDialog(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
      }

      private void btCancelActionPerformed(ActionEvent evt)
      {
         closeDialog(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
      }

      private void btSaveActionPerformed(ActionEvent evt)
      {
         setData();
         // The dialog closes whether or not saving succeeds; a failure only shows a message naming
         // userHome.
         if (!SettingData.getInstance().saveSettings()) {
            JOptionPane.showMessageDialog(this, "Could not save the settings in " + userHome);
         }
         closeDialog(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
      }

      private void inputComboActionPerformed(ActionEvent evt)
      {
         // Runs for each combo action, including those from setSelectedIndex in updateData.
         midiIn=inputCombo.getSelectedIndex();
      }

      private void outputComboActionPerformed(ActionEvent evt)
      {
         midiOut=outputCombo.getSelectedIndex();
      }

   /** Closes the dialog */
   final void closeDialog(WindowEvent evt)
   {
      // Hiding before dispose returns control to a caller blocked in show, since the dialog is
      // always modal.
      setVisible(false);
      dispose();
   }
}
