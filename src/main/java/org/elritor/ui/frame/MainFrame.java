/*
 * The program's top-level window: a JDesktopPane inside a JFrame with a menu bar and a toolbar,
 * hosting the bank, librarian, edit and MIDI watcher views as internal frames. Menu and toolbar
 * buttons carry shared actions from ActionDispenser, and actionPerformed matches the clicked
 * button's action and calls the matching private method. MIDI devices are opened and closed
 * through the given MidiConnector, using device numbers from SettingData, and the COM Open/Close
 * Devices actions are kept in step with the connection state. Closing the window closes the
 * devices, waits for any running request thread, and ends the program.
 */
package org.elritor.ui.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.elritor.ControlCenter;
import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.actions.ElritorAction;
import org.elritor.actions.ElritorActionListener;
import org.elritor.conn.MidiConnector;
import org.elritor.conn.MidiConnectorException;
import org.elritor.data.Card;
import org.elritor.data.util.SettingData;
import org.elritor.mgr.NoPatchProcessor;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.Settings;
import org.elritor.ui.edit.EditViewer;
import org.elritor.ui.lib.BankView;
import org.elritor.ui.lib.LibrarianView;
import org.elritor.ui.misc.MidiWatcher;
import org.elritor.ui.util.LibraryFileFilter;

/**
 * MainFrame.java
 */
public class MainFrame extends JFrame implements ElritorActionListener {

    private Settings settings;

    private JDesktopPane desktop;

    private ActionListener listener = null;

    private MidiConnector con;

    /**
     * Passed to each new EditViewer, which connects it to that viewer's model.
     */
    private NoPatchProcessor npp = null;

    /**
     * Refers only to the most recently opened bank view, because each CREATE Bank action replaces
     * it with a new one.
     */
    private BankView bankViewer;

    private EditViewer editviewer;

    /**
     * openData relies on this pointing to the view that openLibrarianViewer has just created.
     */
    private LibrarianView libviewer;

    private Card k5BaseCard;

    private boolean active = true;

    /**
     * Non-null while a watcher exists; openWatcher makes no second watcher until setWatcher clears
     * this field.
     */
    private MidiWatcher watcher = null;

    public MainFrame(ActionListener listener, MidiConnector con, NoPatchProcessor npp, Card k5BaseCard) {
        super("Control Center");
        this.npp = npp;
        this.con = con;
        this.k5BaseCard = k5BaseCard;
        this.listener = listener;

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        utilizeActions();

        //Indent the big window by a fifth of the screen width
        //from each edge of the screen.
        java.awt.Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1280 x 1024 screen the inset is 256, giving bounds (256, 256, 768, 512); the
        // vertical margin also uses the width-based inset.
        int inset = screenSize.width / 5;
        setBounds(inset, inset,
                screenSize.width - inset * 2,
                screenSize.height - inset * 2);

        // Closing the window runs closeFrame, which closes the MIDI devices and ends the program
        // with System.exit.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                closeFrame();
            }
        });

        //Set up the GUI.
        desktop = new JDesktopPane(); //a specialized layered pane

        getContentPane().add(desktop, BorderLayout.CENTER);

        // The favicon becomes the window icon only when the desktop picture fails. Once the
        // picture label is added, favicon is set to null and no icon is set.
        ImageIcon favicon = ElritorAction.getActionImageIcon("", "favicon.jpg");
        String imgName = "fake.gif";
        try {
            if (imgName != null) {
                ImageIcon icon = ElritorAction.getActionImageIcon("", imgName);
                JLabel idLabel = new JLabel(icon);
                // First left top then length width
                idLabel.setBounds(15, 225, icon.getIconWidth(), icon.getIconHeight());
                desktop.setBackground(Color.white);
                // FRAME_CONTENT_LAYER lies below the default layer used by internal frames, so the
                // picture stays behind every view; index -1 appends it within that layer.
                desktop.add(idLabel, JLayeredPane.FRAME_CONTENT_LAYER, -1);
                favicon = null;
            }
        } catch (Exception e) {
            System.out.println(" no desktop picture found");
        }

        setJMenuBar(createMenuBar());
        if (favicon != null) {
            setIconImage(favicon.getImage());
        }
        // toolbar
        getContentPane().add(createToolBar(), BorderLayout.NORTH);
        // Show moved desktop icons differently.
        desktop.putClientProperty("JDesktopPane.dragMode", "outline");
    }

    /**
     * no general actions 
     */
    private void utilizeActions() {
    }

    private void sorryAction() {
        JOptionPane.showMessageDialog(this, "Sorry not implemented yet");
    }

    /**
     * call the bankviewer and displays it and activates viewing.
     */
    private void openBankViewer() {
        // Each call builds a new view and selects it. A veto of the selection is ignored, leaving
        // the view open but unselected.
        bankViewer = new BankView(desktop);
        desktop.add(bankViewer);
        try {
            bankViewer.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
        ;
    }

    /**
     * compare if the selected midi devices are the same as the opened ones.
     */
    private boolean dontNeedToOpen() {
        // SettingData numbers devices from 1, and 0 or less counts as no selection, while the
        // connector uses indexes from 0, hence the minus one. For example, midiIn 3 and midiOut 2
        // match an open connection on input 2 and output 1, so the message is shown and true is
        // returned.
        if (SettingData.getInstance().getMidiIn() > 0 && SettingData.getInstance().getMidiOut() > 0) {
            if (SettingData.getInstance().getMidiIn() - 1 == con.getInputDeviceNo() && SettingData.getInstance().getMidiOut() - 1 == con.getOutputDeviceNo()) {
                JOptionPane.showMessageDialog(this, "Devices opened already");
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the midi devices if this is not already done.
     */
    private void openDevices() {
        // For any other device pair, an open connection is closed first, with its sysex listener
        // detached before the close. A failed close is reported, and opening is still tried.
        if (dontNeedToOpen()) {
            return;
        }
        try {
            // An input device number of 0 or more is taken to mean a connection is open.
            if (con.getInputDeviceNo() >= 0) {
                con.resetSysexListener();
                con.closeDevices();
            }
        } catch (MidiConnectorException mce) {
            JOptionPane.showMessageDialog(this, "Could not close devices");
        }

        if (SettingData.getInstance().getMidiIn() > 0 && SettingData.getInstance().getMidiOut() > 0) {
            try {
                con.openDevices(SettingData.getInstance().getMidiIn() - 1, SettingData.getInstance().getMidiOut() - 1);
                // On success the Open entry is switched off and the Close entry on, in both their
                // current and standard states; a failed open leaves the actions as they were.
                ActionDispenser.get("COM", "Open Devices").setEnabled(false);
                ActionDispenser.get("COM", "Close Devices").setEnabled(true);
                ActionDispenser.get("COM", "Open Devices").setStdEnabled(false);
                ActionDispenser.get("COM", "Close Devices").setStdEnabled(true);
                JOptionPane.showMessageDialog(this, "Sucessfully opened:" + SettingData.getInstance().getMidiInName() + ":" + SettingData.getInstance().getMidiOutName());
            } catch (MidiConnectorException mce) {
                JOptionPane.showMessageDialog(this, "Could not open devices may be used");
            }
        } else {
            JOptionPane.showMessageDialog(this, "Invalid device selection:" + SettingData.getInstance().getMidiInName() + ":" + SettingData.getInstance().getMidiOutName());
        }
    }

    /**
     * Synchronized, so two closes on this frame never overlap. The device names are read first so
     * the success message can name them.
     */
    protected synchronized void closeDevices() {
        System.out.println("now closing devices");
        String id = SettingData.getInstance().getMidiInName();
        String od = SettingData.getInstance().getMidiOutName();
        // wait for a running request thread before the devices are closed
        Thread reqT = ControlCenter.getInstance().getReqT();
        if (reqT != null && reqT.isAlive()) {
            try {
                System.out.println(Thread.currentThread() + "trying to finish request thread" + reqT + " reqT.isAlive()" + reqT.isAlive());
                // join has no timeout, so the calling thread, which from a menu action is the
                // Swing event thread, blocks until the request ends. An interrupt only cuts the
                // wait short, and closing goes on.
                reqT.join();
                System.out.println("request thread finished ");
            } catch (InterruptedException ie) {
                System.out.println("request thread InterruptedException ");
            }
        }
        System.out.println("no thread running now closing devices");
        try {
            // With no open input device nothing is closed and no message is shown, but the actions
            // are still reset to Open on and Close off.
            if (con.getInputDeviceNo() >= 0) {
                con.closeDevices();
                JOptionPane.showMessageDialog(this, "Sucessfully closed:" + id + ":" + od);
            }
            // set the actions to the appropriate state
            ActionDispenser.get("COM", "Open Devices").setStdEnabled(true);
            ActionDispenser.get("COM", "Close Devices").setStdEnabled(false);
            ActionDispenser.get("COM", "Open Devices").setEnabled(true);
            ActionDispenser.get("COM", "Close Devices").setEnabled(false);
        } catch (MidiConnectorException mce) {
            System.err.println("something is going wrong during close input");
            JOptionPane.showMessageDialog(this, "Could not close devices");
        } catch (Throwable ice) {
            System.err.println("could not disconnect");
            JOptionPane.showMessageDialog(this, "Could not close devices");
        }
        System.out.println("closeDevices() finished");
    }

    /**
     * displays the modal Settings dialog.
     */
    private void settings() {
        // Built anew on each opening, so it shows the settings in effect. Because the dialog is
        // modal, show() returns only after it is closed.
        settings = new Settings(this, true); // pass the frame so we can get a parent
        settings.show();
    }

    /**
     * call the librarianviewer and displays it and activates viewing.
     */
    private void openLibrarianViewer() {
        // As with the bank view, each call adds a new librarian view and keeps a reference only to
        // the newest one.
        libviewer = new LibrarianView(desktop);
        desktop.add(libviewer);
        try {
            libviewer.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
        ;
    }

    /**
     * call the editviewer and displays it and activates viewing.
     */
    private void openEditViewer() {
        // EditViewer disables the TOOLS Editviewer action while it is open, so this normally runs
        // again only after that viewer has closed.
        editviewer = new EditViewer(npp);
        desktop.add(editviewer);
        try {
            editviewer.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
        ;
    }

    /**
     * close everything.
     */
    final void closeFrame() {
        // Reached from the window close and from FILE Exit. The devices are closed first, waiting
        // for the request thread, because System.exit below ends the JVM and nothing runs after
        // it.
        System.out.println("now exiting elritor");
        closeDevices();
        System.out.println("exit() finished");
        listener = null;
        System.gc();

        System.exit(0);
    }

    /**
     * creates the clickable menues.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        // The menus appear left to right in this order.
        MenueCreator mc = new MenueCreator();
        menuBar.add(mc.createFileMenue());
        menuBar.add(mc.createCreateMenue());
        menuBar.add(mc.createEditMenue());
        menuBar.add(mc.createCommunicationMenue());
        menuBar.add(mc.createToolsMenue());
        menuBar.add(mc.createWinMenue());
        menuBar.add(mc.createHelpMenue());
        mc = null;
        return menuBar;
    }

    /**
     * Creates the main toolbar.
     */
    public JToolBar createToolBar() {
        ToolBarCreator tbcr = new ToolBarCreator();
        // The toolbar content comes from ToolBarCreator; the toolbar is made floatable so it can
        // be dragged out of the frame.
        JToolBar toolBar = tbcr.getStdToolBar();
        toolBar.setFloatable(true);
        toolBar.setSize(200, 100);
        toolBar.setVisible(true);
        return toolBar;
    }

    /**
     * Dispatches the menu and toolbar actions.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        System.out.println("action to mainframe: " + actionEvent);
        System.out.println("actionEvent.getSource().getClass() --- " + actionEvent.getSource().getClass());
        // Each check compares the button's Action by identity with the shared instance from
        // ActionDispenser, so only buttons built on those instances are recognized. The checks are
        // independent, and events from sources that are not buttons are ignored.
        if (actionEvent.getSource() instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) actionEvent.getSource();
            System.out.println("here is the action ::::  " + button.getAction());
            // filemenu
            if (button.getAction() == ActionDispenser.get("FILE", "Open")) {
                openData();
            }
            if (button.getAction() == ActionDispenser.get("FILE", "Exit")) {
                closeFrame();
            }
            if (button.getAction() == ActionDispenser.get("FILE", "Close All")) {
                closeAll();
            }
            // create menu
            if (button.getAction() == ActionDispenser.get("CREATE", "Library")) {
                openLibrarianViewer();
            }
            if (button.getAction() == ActionDispenser.get("CREATE", "Bank")) {
                openBankViewer();
            }
            // tools menu
            if (button.getAction() == ActionDispenser.get("TOOLS", "Settings")) {
                settings();
            }
            if (button.getAction() == ActionDispenser.get("TOOLS", "Editviewer")) {
                openEditViewer();
            }
            // windows menu
            if (button.getAction() == ActionDispenser.get("WINDOW", "Previous")) {
                // Previous and Next share one method, and the flag chooses the direction.
                activateNextFrame(false);
            }
            if (button.getAction() == ActionDispenser.get("WINDOW", "Next")) {
                activateNextFrame(true);
            }
            // Communication menu
            if (button.getAction() == ActionDispenser.get("COM", "Open Devices")) {
                openDevices();
            }
            if (button.getAction() == ActionDispenser.get("COM", "Close Devices")) {
                closeDevices();
            }
            if (button.getAction() == ActionDispenser.get("COM", "Watcher")) {
                openWatcher();
            }
            // Help menu
            if (button.getAction() == ActionDispenser.get("HELP", "Info")) {
                infoDialog();
            }
            if (button.getAction() == ActionDispenser.get("HELP", "License")) {
                licenseDialog();
            }
        }
    }

    /**
     * will call the midi watcher window
     */
    public void openWatcher() {
        // Only one watcher can exist at a time, so later calls return while the field is set. The
        // watcher receives this frame as its owner.
        if (watcher != null) {
            return;
        }
        watcher = new MidiWatcher(this);
        desktop.add(watcher);
        try {
            watcher.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
        ;
    }

    /**
     * Infos can be gotten from here.
     */
    public void infoDialog() {
        int pgmversion = ControlCenter.getInstance().getVersion();
        String vers = "\nYou are using Java Version:" + System.getProperty("java.version");
        String moreinfostr = "\n\n For usage infos use License Menu";
        // The shared library version is queried only when the connector reports the library as
        // loaded; otherwise the dialog says it is not loaded.
        if (con.sharedLibLoaded()) {
            int dllversion = con.getSharedLibVersion();
            JOptionPane.showMessageDialog(this, "ALPHA VERSION 0.4A\n\nElritor Controlcenter Version: " + pgmversion + "\nShared Library kfuenfcon: " + dllversion + vers + moreinfostr);
        } else {
            JOptionPane.showMessageDialog(this, "ALPHA VERSION 0.4A\n\nhttp://www.patchlib.example \n\nElritor Controlcenter Version: " + pgmversion + "\nShared Library kfuenfcon: NOT LOADED !" + vers + moreinfostr);
        }
    }

    /**
     * Shows the license text.
     */
    public void licenseDialog() {
        String liccon =
                "CONGRATULATIONS, IF YOU ARE USING THIS VERSION, YOU ARE AN ALPHA TESTER.\n"
                + "USE IT ON YOUR OWN RISK. THIS SOFTWARE IS IN A HIGHLY ALPHA STATE AND\n"
                + "NOT FOR NORMAL USAGE. IT IS HIGHLY RECOMMENDED THAT YOU MAKE \n"
                + "BACKUPS OF YOUR SOUNDBANKS AND PATCHES FROM YOUR KAWAI K5 \n"
                + "WITH A PROFESSIONAL BANKDUMPER / LIBRARIAN BEFORE USING THIS SOFTWARE.\n"
                + "IF YOU ARE IN DOUBT, CONTACT THE KAWAI MANUFACTURER PAGE FOR PROFESSIONAL SOFTWARE.\n\n"
                + "For more information and newest version of this software go to http://www.patchlib.example \n"
                + "You are granted the right to use and to make an unlimited number of copies of this software.\n"
                + "This Version is free for non profit usage and not for commercial use and distribution.\n"
                + "The software is provided 'as-is'.\n"
                + "You are not allowed to place the software on download sites or other data\n"
                + "repositories with common access for copying reason\n"
                + "without mentioning the author and website www.patchlib.example, it is also not allowed \n"
                + "to remove the reference of the www.patchlib.example or the author's name from the software.\n"
                + "No warranty of any kind is expressed or implied. \n"
                + "The author will not be liable for data loss, damages, loss of profits or \n"
                + "any other kind of loss while using or misusing this software.\n"
                + "If you want to publish your sounds on the librarypage at http://www.patchlib.example   \n"
                + "email them to: library@patchlib.example \n"
                + "Any suggestions, feedback and comments are welcome.\n\n"
                + "Author: Alex Sample     http://www.patchlib.example    email: developer@patchlib.example   Sat 7 June 2003"
                + "";

        JOptionPane.showMessageDialog(this, liccon);
    }

    /**
     * File > Open with no view in front: the chosen file opens in a new librarian view.
     */
    public void openData() {
        // The chooser starts in the input directory with the library file filter added, and
        // cancelling or selecting nothing opens nothing. On approval a new librarian view is
        // created first, and the file is then opened in it through libviewer.
        JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
        jf.addChoosableFileFilter(new LibraryFileFilter());
        if (jf.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && jf.getSelectedFile() != null) {
            openLibrarianViewer();
            libviewer.openFile(jf.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Selects the next or previous internal frame.
     * @param next true for the next frame, false for the previous one
     */
    public void activateNextFrame(boolean next) {
        try {
            // Whatever frame getNextFrame returns is selected directly; there is none while main
            // is active. A veto is ignored.
            javax.swing.JInternalFrame frame = ActionHandler.getInstance().getNextFrame(next);
            if (frame != null) frame.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /**
     * Closes all registered internal frames.
     */
    private void closeAll() {
        // Calls closeIt on every registered action listener that is an InternalBaseFrame; an open
        // EditViewer, for example, closes and re-enables the Editviewer action. The main frame and
        // other listeners are skipped.
        ElritorActionListener[] kfarr = ActionHandler.getInstance().getActionListeners();

        for (int j = 0; j < kfarr.length; j++) {
            if (kfarr[j] instanceof InternalBaseFrame) {
                ((InternalBaseFrame) kfarr[j]).closeIt();
            }
        }
    }

    /**
     * The main frame requires no own actions.
     */
    public java.util.List getRequiredActions() {
        // Returns null rather than an empty list, so callers of getRequiredActions must allow for
        // that.
        return null;
    }

    /**
     * Creates an internal frame with a button for exiting the controller.
     */
    private void createFrame() {
        AInternalFrame frame = new AInternalFrame();
        JButton btExit = new JButton("Close Controller");
        // event catching
        btExit.setAction(ActionDispenser.getInstance().getElritorAction("FILE", "Exit"));
        System.out.println("Add Button" + btExit.toString());
        frame.getContentPane().add(btExit);
        frame.setVisible(true);
        desktop.add(frame);
        try {
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    public MidiWatcher getWatcher() {
        return watcher;
    }

    public void setWatcher(MidiWatcher watcher) {
        // Lets the watcher slot be cleared or replaced; openWatcher opens a new watcher only once
        // this is null.
        this.watcher = watcher;
    }
}
