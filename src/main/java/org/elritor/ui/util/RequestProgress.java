package org.elritor.ui.util;

import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

import org.elritor.ControlCenter;
import org.elritor.conn.MidiConnector;

/**
 * This class manages the MidiIn dump requests. It sends the messages to request the dump.
 * It sends the messages for a single patch or a multi patch. You can choose internals (0-47)
 * or externals (48-94) or both
 */
public class RequestProgress extends JDialog implements Runnable {

	private MidiConnector con;
	private boolean intern;
	private boolean extern;
	private boolean single;
	private boolean multi;
	private JFrame parentframe;

	RequestProgress myRp;

	AbstractTableModel theModel = null;
	
	/**
	 * The dialog is non-modal and shown at the end of the constructor, so the constructor returns
	 * at once; call run() afterwards to send the requests.
	 */
	public RequestProgress(
		JFrame f,
		AbstractTableModel theModel,
		boolean intern,
		boolean extern,
		boolean single,
		boolean multi) {
		super(f,  "Elritor Bank Requester");
		this.parentframe = f;
		this.theModel = theModel;
		myRp=this;
		con = ControlCenter.getInstance().getConnector() ;
		this.intern = intern;
		this.extern = extern;
		this.single = single;
		this.multi = multi;
		// The close button does nothing by itself; only the listener below closes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    addWindowListener(new java.awt.event.WindowAdapter()
		  {
			public void windowClosing(WindowEvent evt)
			{
				// The closing event fired by adios uses this dialog as its source, so it also ends
				// in closeFrame.
				if(evt.getSource() == myRp) {
					System.out.println(Thread.currentThread()+"Windowlistener requests closeFrame");
					closeFrame(evt);
				}
			}
		  });

		// OPTIONS
		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(new JLabel("REQUESTING"));
		
		pack();
		setLocation(Locator.getLocation());
		setVisible(true);
		
	}
	
	/**
	 * closes the dialog
	 * @param evt
	 */
	final void closeFrame(WindowEvent evt) {
		System.out.println(Thread.currentThread()+" executing closeFrame() ");
		setVisible(false);
		dispose();
	}
	
		public void run() {
	
		// Just for clairity
		System.out.println(Thread.currentThread()+"request thread start ");
		int start = 0;
		int end = 0;
		// If this bit set then internals
		if ( intern ) {  start = 0; } else { start = 48; end=47; } ;
		// If this bit set then externals
		if ( extern ) { end = 95; } else {  end=47; } ;

		// Feedback to the user
		if ( intern) {
			getContentPane().add(new JLabel("intern"));
		} ;
		if ( extern ) {
			getContentPane().add(new JLabel("extern"));
		} ;
		if ( single )  {
			getContentPane().add(new JLabel("single"));
		} ;
		pack();
		getContentPane().invalidate();
		
		// Be sure we have at least one location
		if ( start != end ) {
			
			// If this bit set then single
			if ( single ) {  con.requestSounds(start,end,false, false); } ;			 
			// If this bit set then multi
			if ( multi )  {  con.requestSounds(start,end,false, true); } ; 
		}

		// A Thread can be started only once, so run() may finish only once per dialog; a second
		// call throws IllegalThreadStateException.
		adiosThread.start();
		System.out.println("run finished "+Thread.currentThread());
	}

	// Runs on the event dispatch thread: refreshes the table and closes the dialog
	final Runnable adios =
		new Runnable() {
			public void run() {
				System.out.println("adios run() "+Thread.currentThread());
				theModel.fireTableDataChanged();
				myRp.dispatchEvent(new WindowEvent(myRp,WindowEvent.WINDOW_CLOSING));
			}
		};

	/**
	 * Must be declared after adios, since field initializers run in textual order.
	 */
	private Thread adiosThread = new Thread() {
		public void run() {
			try {
				System.out.println("adiosThread run()"+Thread.currentThread());
				// Waits until the event dispatch thread has refreshed the table and closed the
				// dialog.
				SwingUtilities.invokeAndWait(adios);
			}
				 catch ( Exception e ) { 
				e.printStackTrace();
			}
		}
	};

}
