package org.elritor.ui.lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;

import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.ConnectorConst;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.PatchPositionInfoElement;
import org.elritor.data.util.SettingData;
import org.elritor.data.util.Tupel;
import org.elritor.model.PatchCompareModel;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.util.Locator;
import org.elritor.ui.util.PatchFileFilter;
import org.elritor.util.Aux;
import org.elritor.util.StringDispenser;

/**
 * In this View two Patches can be viewed and compared in a Table.
 * Differences will be marked with another display.
 * Both Patches will be displayed in one table, their data is side by side.
 */

public class ComparePatchView extends InternalBaseFrame
{
    // --- Table ------------------------------------------------------------------------
    private PatchCompareModel theModel;
    private Patch      patch;
    private Patch      comparePatch;
    private JTable      compareTable;
    private JDesktopPane desktop;

    // --- Patch Info Elements ----------------------------------------------------------
    private PatchPositionInfoElement[] ppinfos ;

    //---- magic literals ----------------------------------------------------------------

    // there are the Actions, needed for this View. If Actions are not enabled, they
    // can't be executed by the user.
    private String actArr[][] =
    {
           {"FILE","Import"},
           {"FILE","Export"},
           {"FILE","Open"},
           {"FILE","Save"},
           {"FILE","Close"},
           {"EDIT","Compare"},
           {"EDIT","Edit"},
           {"EDIT","Select All"},
           {"EDIT","Refresh"}
    };

    private Vector enabledActions;

    // --- Constructors ------------------------------------------------------------------
    /**
     * Constructor for the Patch Compare Viewer.
     *
     * @param desktop
     *          the Desktop Pane to add this view to (not implemented yet)
     *
     * @param patch
     *          the first of two Patches to be compared.
     *
     * @param comparePatch
     *          the second Patche to be compared.
    **/
    public ComparePatchView(JDesktopPane desktop,
                            Patch patch,
                            Patch comparePatch )
    {
        super( StringDispenser.getString("Compare Patch Viewer"),
                                      true, //resizable
                                      true, //closable
                                      true, //maximizable
                                      true );//iconifiable


        this.desktop     = desktop;
        this.patch       = patch;
        this.comparePatch= comparePatch;

        // One info element for each position 0 to 992; export and import walk this array in index
        // order, one line per element.
        ppinfos = new PatchPositionInfoElement[ConnectorConst.SINGLESOUNDLENGTH];
        for (int m=0;m<ConnectorConst.SINGLESOUNDLENGTH;m++)
            ppinfos[m] = new PatchPositionInfoElement(m);

        // This the Layout for the Table
        getContentPane().setLayout(new BorderLayout());

        // New Model which manages both Patches be side by side.
        theModel = new PatchCompareModel(patch,comparePatch);

        // The Table
        compareTable = new JTable(theModel);
        compareTable.setPreferredScrollableViewportSize(Locator.getScreenSection());
        JScrollPane scrollPane = new JScrollPane(compareTable);

        // A Cell Renderer for Tupel values
        // It Marks different Values blue, same Values black
        this.setUpColorRenderer(compareTable);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
        // The close box goes through closeFrame, the same path the Close action takes.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                closeFrame(evt);
            }});

        // instantiate the Actions needed
        utilizeActions();

        // The patch names are appended to the localized base title.
        String t = this.getTitle() + this.getPatchNameLabelText(patch,comparePatch);
        this.setTitle(t);
        this.setVisible(true);

        pack();
    }

    // ---- Cell Renderer -----------------------------------------------------------

    private void setUpColorRenderer(JTable table) {
        // Only columns whose class is Tupel get this renderer.
        table.setDefaultRenderer(Tupel.class, new ColorRenderer());
    }
    static class ColorRenderer extends DefaultTableCellRenderer {
        /**
         * One renderer instance paints every Tupel cell, so the foreground is set on each call;
         * otherwise one blue cell would colour the cells painted after it.
         */
        public void setValue(Object value) {
            if (value instanceof Tupel) {
              if (((Tupel)value).isDifferent()) setForeground(Color.blue);
              else                              setForeground(Color.black);
            }
            super.setValue(value);
        }
    }
  // --- private Helpers ------------------------------------------------------------------

     final void closeFrame(InternalFrameEvent evt) {
         setVisible(false);
         dispose();
    }

    /**
     * Get this View involved and buttons enabled, whose Actions are needed here.
    **/
    protected void utilizeActions()
    {
        enabledActions = new Vector();
        for (int j=0;j<actArr.length;j++)
        {
            // Lookups follow actArr order, so getRequiredActions returns the actions in that
            // order.
            enabledActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0],actArr[j][1]));
        }

        // I want to be informed, if Actions get fired.
        ActionHandler.getInstance().addListener(this);
        // The handler also receives this frame's internal-frame events, not only the fired
        // actions.
        this.addInternalFrameListener(ActionHandler.getInstance());

    }

    /**
     * Close this View, by executing the corresponding Action
    **/
    public void closeIt()
    {
        // A synthetic closing event lets the Close action share closeFrame with the close box.
        closeFrame(new InternalFrameEvent(this,InternalFrameEvent.INTERNAL_FRAME_CLOSING));

    }

    private void editIt()
    {

        int row = compareTable.getSelectedRow();
        // Row and column are -1 when nothing is selected; the model decides which position that
        // yields.
        int col = compareTable.getSelectedColumn();
        System.out.println("PatchView for row:"+row + " col:" +col);
        int pos =theModel.getPatchPosition(row,col);

        // A negative position means the selected cell holds no patch position.
        if ( pos < 0)
        {
            JOptionPane.showMessageDialog(this,"Sorry, Just Select a Patch ");
            return;
        }

        // find Frame to open modals upon
        Container win = this;
        // Walks up the parents to the enclosing JFrame, which owns the modal dialog; outside a
        // JFrame the dialog gets a null owner.
        while ((!(win instanceof JFrame)) && (win != null))
            win = win.getParent();

        if (!(win instanceof JFrame)) win = null;

        PatchPositionInfoDialog pv =
             new PatchPositionInfoDialog((JFrame)win, true, this.ppinfos[pos]);
        pv.show();

    }
    /**
     * Import a Patch Info Elements file
    **/
    private void importIt()
    {
        String fileName = null;

        JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());

        int returnVal   = jf.showOpenDialog(this);

        if(returnVal == JFileChooser.APPROVE_OPTION)
            fileName = jf.getSelectedFile().getAbsolutePath();

        // Cancelling the chooser leaves fileName null and ends here without a refresh.
        if (fileName == null)
            return;

        try
        {
            loadInfoElementsFromFile(fileName);
        }
        catch(Exception fe)
        {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File: "+fileName);
        }
        // This also runs after a failed read; elements read before the error keep their new
        // values.
        this.refreshView();
    }

    /**
     * Export a Patch Info Elements file.
     * If not exist, a file will be created.
    **/
    private void exportIt()
    {
        String fileName = null;

        JFileChooser jf = new JFileChooser(SettingData.getInstance().getOutputDir());

        int returnVal   = jf.showSaveDialog(this);

        if(returnVal == JFileChooser.APPROVE_OPTION)
            fileName = jf.getSelectedFile().getAbsolutePath();

        if (fileName == null)
            return;

        try
        {
            saveInfoElementsToFile(fileName);
        }
        catch(Exception fe)
        {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this,"Sorry, Error during write to File: "+fileName);
        }
    }

    /**
     * Load a Patch File (reads only Patch file format)
    **/
    private void loadIt()
    {
        String fileName = null;

        JFileChooser jf = new JFileChooser(SettingData.getInstance().getInputDir());
        jf.addChoosableFileFilter(new PatchFileFilter());

        int returnVal   = jf.showOpenDialog(this);

        if(returnVal == JFileChooser.APPROVE_OPTION)
            fileName = jf.getSelectedFile().getAbsolutePath();

        if (fileName == null)
            return;

        try
        {
            // Reads into comparePatch in place, so only the second patch changes and patch stays
            // as it was.
            comparePatch.readPatchFromFile(fileName);
        }
        catch (InvalidDataException ide)
        {
             JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File : "+fileName+Aux.nl+""+
                                          " may be it is not a valid Bank file "   );
        }
        catch(Exception fe)
        {
            System.out.println(fe);
            fe.printStackTrace(System.out);
            JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File: "+fileName);
        }
        this.refreshView();
    }

   /**
    * this View is an ActionListener and gets informed, if some of the corresponding
    * Actions will be executed
   **/
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() instanceof AbstractButton)
        {
            AbstractButton button = (AbstractButton)e.getSource();
            System.out.println("here is the action ::::  "+button.getAction());
            
            // Actions are matched by identity against the shared instances from ActionDispenser;
            // events whose source is not a button are ignored.
            if (button.getAction() == ActionDispenser.get("FILE","Close"))
                closeIt();

            if (button.getAction() == ActionDispenser.get("EDIT","Edit"))
                editIt();

            if (button.getAction() == ActionDispenser.get("FILE","Import"))
                importIt();

            if (button.getAction() == ActionDispenser.get("FILE","Export"))
                exportIt();

            if (button.getAction() == ActionDispenser.get("EDIT","Refresh"))
                this.refreshView();

            if (button.getAction() == ActionDispenser.get("FILE","Open"))
                this.loadIt();

        }
    }

    /**
     * refresh the displayed informations, e.g. after changes in the Patch
    **/
    private void refreshView()
    {
        // A new model is built from the current patches, so the table picks up contents that
        // loadIt changed in place.
        theModel               = new PatchCompareModel(patch,comparePatch);
        this.compareTable.setModel(theModel);

        String t = StringDispenser.getString("Compare Patch Viewer") + this.getPatchNameLabelText(patch,comparePatch);
        this.setTitle(t);

        this.updateModel();
        this.invalidate();
    }

    /**
     * Names "Pad" no 3 and "Lead" no 5 give " Pad:3/Lead:5"; a null patch leaves its side empty,
     * as in " Pad:3/".
     */
    private String getPatchNameLabelText(Patch patch, Patch comparePatch)
    {
        String name1     = "";
        String name2     = "";

        if (patch!=null)
            name1     = " "+patch.getPatchname()+":"+patch.getPatchno();
        if (comparePatch!=null)
            name2      = comparePatch.getPatchname()+":"+comparePatch.getPatchno();

        return name1+"/"+name2;
    }

    private void updateModel()
    {
         theModel.fireTableDataChanged();
    }

    /**
     * Save (export) the content of the Patch Info Elements into a file
     * (import is also possible).
    **/
    private void saveInfoElementsToFile(String filename)
               throws FileNotFoundException, IOException
    {
        File           f        = new File(filename);
        FileOutputStream fos    = new FileOutputStream(f);
        DataOutputStream dos    = new DataOutputStream(fos);

        try
        {
            for (int j=0;j<ppinfos.length;j++)
            {
                try
                {
                    // Before writing, each element's default value is replaced by the first
                    // patch's byte at the same index; if that read fails, the old default is
                    // written.
                    ppinfos[j].setDefaultValue(patch.getByte(j));
                }
                catch (InvalidDataException ide)
                {
                    ide.printStackTrace();
                }
                // writeBytes keeps only the low eight bits of each char.
                dos.writeBytes(ppinfos[j].toString());
                dos.writeBytes(System.getProperty("line.separator"));
            }
            dos.flush();
        }
        finally
        {
            dos.close();
            fos.close();
        }
    }

    private void loadInfoElementsFromFile(String filename)
                throws FileNotFoundException, IOException
    {
        File            f   = new File(filename);
        FileReader      fir = new FileReader(f);
        LineNumberReader lnr= new LineNumberReader(fir);

        // Exactly one line is read per element, in index order, matching the layout
        // saveInfoElementsToFile writes.
        try
        {
            for (int j=0;j<ppinfos.length;j++)
            {
                String nextLine = lnr.readLine();
                ppinfos[j].setElementFromLine(nextLine);
            }
        }
        finally
        {
            lnr.close();
            fir.close();
        }
    }

    public List getRequiredActions()
    {
        return enabledActions;
    }
    protected void refreshTitle()
    {
    }

}
