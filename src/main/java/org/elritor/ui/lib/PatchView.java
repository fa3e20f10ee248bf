/*
 * Shows one Patch as a table inside an internal frame, through a PatchModel built from that patch,
 * and lets the user save the patch to a file or reload it from one. File actions reach
 * actionPerformed through the ActionHandler registration set up in utilizeActions, and Open, Save
 * and Close are the only ones it acts on. After a load the table gets a fresh model, and both that
 * model and the optional parent table model are told to redraw. The MIDI connector callbacks are
 * all empty.
 */
package org.elritor.ui.lib;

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
import javax.swing.table.AbstractTableModel;

import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.MidiConnectorListener;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.elritor.data.util.SettingData;
import org.elritor.model.PatchModel;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.util.Locator;
import org.elritor.ui.util.PatchFileFilter;
import org.elritor.util.Aux;
import org.elritor.util.StringDispenser;

public class PatchView extends InternalBaseFrame
implements MidiConnectorListener
{



	/**
	 * Replaced on each load, so read the field each time rather than holding on to an earlier
	 * model.
	 */
	private PatchModel theModel;
	private Patch patch;
	private JTable singleTable;
	/**
	 * Stays null with the one-argument constructor, and updateModel then notifies only this
	 * frame's model.
	 */
	private AbstractTableModel parentModel=null;



	public PatchView(Patch patch,AbstractTableModel parent)
	{
		// The chained constructor has already built, registered and shown the frame, so the parent
		// model is set only after the frame is visible.
		this(patch);
		parentModel=parent;
	}


	public PatchView(Patch patch)
	{
		super(StringDispenser.getString("Patch Viewer"),true,true,true,true);
		this.patch=patch;

		getContentPane().setLayout(new BorderLayout());
		refreshTitle();

		theModel=new PatchModel(patch);

		singleTable=new JTable(theModel);
		singleTable.setPreferredScrollableViewportSize(Locator.getScreenSection());

		JScrollPane scrollPane = new JScrollPane(singleTable);

		getContentPane().add(scrollPane,BorderLayout.CENTER);


		// Sends the frame's own close button through closeFrame, the same path the Close action
		// takes through closeIt.
		addInternalFrameListener(new InternalFrameAdapter()
			{

				public void internalFrameClosing(InternalFrameEvent evt)
				{
					closeFrame(evt);
				}
			});

		utilizeActions();

		pack();
		setVisible(true);
	}


	final void closeFrame(InternalFrameEvent evt)
	{
		setVisible(false);
		dispose();
	}


	public void closeIt()
	{
		// Builds a closing event so the Close action can reuse closeFrame, which does not read the
		// event.
		closeFrame(new InternalFrameEvent(this,InternalFrameEvent.INTERNAL_FRAME_CLOSING));
	}


	protected void refreshTitle()
	{
		// For a patch named Lead with number 12 this gives the localized prefix, then ":Lead:12:",
		// then the patch type.
		String t=StringDispenser.getString("patchviewer") + ":" + patch.getPatchname() + ":" + patch.getPatchno() + ":" + patch.getType();
		setTitle(t);
	}


	private void saveIt()
	{
		JFileChooser jf=new JFileChooser(SettingData.getInstance().getOutputDir());
		jf.addChoosableFileFilter(new PatchFileFilter());

		int returnVal = jf.showSaveDialog(this);
		String fileName=null;
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			fileName=jf.getSelectedFile().getAbsolutePath();
		}
		// A cancelled or dismissed dialog leaves fileName null, so nothing is written.
		if (fileName==null) return;

		try
		{
			patch.dumpPatchToFile(fileName);

		}
		catch (Exception fe)
		{
			System.out.println(fe);
			fe.printStackTrace(System.out);
			JOptionPane.showMessageDialog(this,"Sorry, Error during write to File: " + fileName);
		}
	}


	private void loadIt()
	{
		JFileChooser jf=new JFileChooser(SettingData.getInstance().getInputDir());
		jf.addChoosableFileFilter(new PatchFileFilter());

		int returnVal = jf.showOpenDialog(this);
		String fileName=null;
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			fileName=jf.getSelectedFile().getAbsolutePath();
		}
		if (fileName==null) return;

		try
		{
			patch.readPatchFromFile(fileName);

		}
		catch (InvalidDataException ide)
		{
			JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File : " + fileName + Aux.nl + " may be it is not a valid Bank file ");
		}
		catch (Exception fe)
		{
			System.out.println(fe);
			fe.printStackTrace(System.out);
			JOptionPane.showMessageDialog(this,"Sorry, Error during reading from File: " + fileName);
		}
		// These steps run after both catch blocks too, so a failed read still rebuilds the table
		// from whatever the patch now holds.
		theModel=new PatchModel(patch);
		singleTable.setModel(theModel);
		refreshTitle();
		updateModel();
		invalidate();
	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof AbstractButton)
		{
			AbstractButton button=(AbstractButton)e.getSource();
			System.out.println("here is the action ::::  " + button.getAction());

			// Compares by identity with the shared action instances from ActionDispenser, and any
			// other button or non-button source is ignored.
			if (button.getAction()==ActionDispenser.get("FILE","Close"))
			{
				closeIt();
			}

			if (button.getAction()==ActionDispenser.get("FILE","Save"))
			{
				saveIt();
			}

			if (button.getAction()==ActionDispenser.get("FILE","Open"))
			{
				loadIt();
			}


		}

	}


	private void updateModel()
	{
		theModel.fireTableDataChanged();
		if (parentModel!=null) parentModel.fireTableDataChanged();

	}



	public void patchOnHand(int patchno,boolean extern,boolean multi)
	{
		//ignore, we will not react on Patches
	}


	public void shortOnHand()
	{
     // nothing for this one at the moment
	}


	public void sysexOnHand(byte[] sysex)
	{
		//same here

	}


	public void sysexOnHand(byte[] inputLong,int start,int length)
	{
		//same here

	}

	/** action stuff */
	private String[][] actArr=new String[][]{
		{"FILE","Import"},
		{"FILE","Export"},
		{"FILE","Merge"},
		{"FILE","Open"},
		{"FILE","Save"},
		{"FILE","Close"},
		{"EDIT","Compare"},
		{"EDIT","Edit"},
		{"EDIT","Select All"},
		{"COM","Request"},
		{"COM","Receive"},
		{"COM","Send"},
	};




	/**
	 * Filled by utilizeActions and null until then, which the constructor runs before the frame is
	 * shown.
	 */
	private Vector enabledActions;


	protected void utilizeActions()
	{
		System.out.println("utilize actions ");
		enabledActions=new Vector();
		for(int j=0;j < actArr.length;j++)
		{
			enabledActions.add(ActionDispenser.getInstance().getElritorAction(actArr[j][0],actArr[j][1]));
			System.out.println("utilize action: " + actArr[j][0] + ":" + actArr[j][1]);
		}
		// Registers with the shared ActionHandler twice: once as a listener for actions and once
		// for this frame's internal frame events.
		ActionHandler.getInstance().addListener(this);
		addInternalFrameListener(ActionHandler.getInstance());
	}


	/**
	 * Returns the vector itself, with one entry per row of actArr, twelve in all, though
	 * actionPerformed acts on only three of them.
	 */
	public List getRequiredActions()
	{
		System.out.println("enabledActions " + enabledActions);
		return enabledActions;
	}


}
