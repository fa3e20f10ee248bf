/*
 * Standalone entry point that opens a top-level window holding one BankWorker. It uses the
 * cross-platform look and feel and exits with status 1 if that cannot be set.
 */
package org.elritor.ui.mthrd;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RequestFrame {

	public static void main(String[] args){
		String laf = UIManager.getCrossPlatformLookAndFeelClassName();
		try {
			UIManager.setLookAndFeel( laf );
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		JFrame f = new JFrame("Worker Thread Examples");
		// The close button prints a message and ends the program.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			System.out.println("exit pressed");
			// Status 0 here, unlike the exit on a look-and-feel failure.
			System.exit(0);
		    }
		};
		f.addWindowListener(l);

		Container contentPane = f.getContentPane();
		final BankWorker bw=new BankWorker("Hi i am a Bankworker");
		contentPane.setLayout(new GridLayout(1, 0));
		contentPane.add(bw);

		f.pack();
		f.show();

		// Queued on the event dispatch thread so the focus request runs after show has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				bw.getStartButton().requestFocus();
			}
		});
	}
}
