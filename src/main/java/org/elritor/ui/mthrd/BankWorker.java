package org.elritor.ui.mthrd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.elritor.conn.ConnectorConst;

/**
 * Panel with a text, a progress bar and a start button. Start runs a worker thread, off the event
 * thread, that steps the bar through the 96 patch slots; the button stays disabled until it ends.
 */
public class BankWorker extends JPanel {

	private JProgressBar progressBar;
	private JButton startButton;

	public BankWorker(String text) {
		add(new JLabel(text));
		progressBar = new JProgressBar(0, ConnectorConst.MAXSOUNDS);
		progressBar.setStringPainted(true);
		add(progressBar);
		startButton = new JButton("Start");
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startWork();
			}
		});
		add(startButton);
	}

	public JButton getStartButton() {
		return startButton;
	}

	private void startWork() {
		startButton.setEnabled(false);
		Thread worker = new Thread() {
			public void run() {
				System.out.println(Thread.currentThread() + " bankworker start");
				for (int slot = 0; slot <= ConnectorConst.MAXSOUNDS; slot++) {
					showProgress(slot);
					try {
						Thread.sleep(20);
					} catch (InterruptedException ie) {
						break;
					}
				}
				// the button comes back on the event thread, after the last step
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						startButton.setEnabled(true);
					}
				});
			}
		};
		worker.start();
	}

	/**
	 * The bar is changed on the event thread only.
	 */
	private void showProgress(final int slot) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(slot);
			}
		});
	}
}
