/*
 * Logs each incoming short MIDI message as one formatted line in a read-only text area inside an
 * internal frame. The constructor hands this frame to the connector as its short-message listener.
 * Closing clears that listener and the main frame's watcher reference before disposing. Close is
 * the only action it handles.
 */
package org.elritor.ui.misc;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.elritor.ControlCenter;
import org.elritor.actions.ActionDispenser;
import org.elritor.actions.ActionHandler;
import org.elritor.conn.ShortMidiMessageListener;
import org.elritor.ui.InternalBaseFrame;
import org.elritor.ui.frame.MainFrame;
import org.elritor.util.MidiFormatter;
import org.elritor.util.StringDispenser;

public class MidiWatcher extends InternalBaseFrame
implements ShortMidiMessageListener
{
	/**
	 * Only ever appended to, one line per message, and never cleared.
	 */
	private javax.swing.JTextArea changeLog;

	private MainFrame mainFrame =null;



	/**
	 * The timestamp is not used. Only the three message bytes are formatted, the status masked to
	 * 0-255.
	 */
	public void out(int timestamp,byte one,byte two,byte three)
	{

		changeLog.append(MidiFormatter.getFormattedShortMidi(0xff & one,two,three) + "\n");
	}


	/**
	 * mainFrame must not be null, because closeFrame calls setWatcher on it.
	 */
	public MidiWatcher(MainFrame mainFrame)
	{
		super(StringDispenser.getString("Midi Watcher"),true,true,true,true);
		// needed  to unsubscribe later on close
		this.mainFrame = mainFrame;
		changeLog=new javax.swing.JTextArea(5,30);
		changeLog.setEditable(false);
		JScrollPane scrollPaneForLog = new JScrollPane(changeLog);
		refreshTitle();

		getContentPane().add(scrollPaneForLog);




		addInternalFrameListener(
		new InternalFrameAdapter()
		{

			public void internalFrameClosing(InternalFrameEvent evt)
			{
				closeFrame(evt);
			}
		});

		utilizeActions();

		// Done after changeLog exists, so an out call that arrives at once has a text area to
		// append to.
		ControlCenter.getInstance().getConnector().setShortMidiMessageListener(this);
		pack();
		setVisible(true);
	}


	final void closeFrame(InternalFrameEvent evt)
	{
		setVisible(false);
		// Unsubscribing before dispose stops later out calls from appending to a disposed frame's
		// text area.
		ControlCenter.getInstance().getConnector().setShortMidiMessageListener(null);
		mainFrame.setWatcher(null); // delete reference
		dispose();
	}


	public void closeIt()
	{
		closeFrame(new InternalFrameEvent(this,InternalFrameEvent.INTERNAL_FRAME_CLOSING));
	}


	protected void refreshTitle()
	{
		String t=" MIDI WATCHER";
		setTitle(t);
	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof AbstractButton)
		{
			AbstractButton button=(AbstractButton)e.getSource();

			// Compared by identity with the shared Close action, and any other button is ignored.
			if (button.getAction()==ActionDispenser.get("FILE","Close"))
			{
				closeIt();
			}

		}

	}

	/** action stuff */
	private String[][] actArr=new String[][]{
		{"FILE","Close"},
	};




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
		ActionHandler.getInstance().addListener(this);
		addInternalFrameListener(ActionHandler.getInstance());
	}


	/**
	 * Holds the single Close action once utilizeActions has run.
	 */
	public List getRequiredActions()
	{
		System.out.println("enabledActions " + enabledActions);
		return enabledActions;
	}


}
