/*
 * Tests that BankWorker's start button turns itself off while the work runs and back on when it
 * ends, and that the progress bar stops at 96. The button is clicked and read only on the event
 * dispatch thread, through invokeAndWait, and the test thread polls for the end.
 */
package org.elritor.ui.mthrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BankWorkerTest {

    /**
     * Written inside invokeAndWait and read by the test thread after that call returns, so each
     * loop turn sees the newest value.
     */
    private boolean enabled;

    @Test
    public void startStepsTheBarThroughAllSlotsWithTheButtonOff() throws Exception {
        final BankWorker bw = new BankWorker("worker");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bw.getStartButton().doClick();
            }
        });
        assertFalse(bw.getStartButton().isEnabled());
        // Polls up to 200 * 50 ms, ten seconds, for the button to come back on.
        for (int j = 0; j < 200 && !enabled; j++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    enabled = bw.getStartButton().isEnabled();
                }
            });
        }
        assertTrue(enabled);
        Component[] comps = bw.getComponents();
        for (int j = 0; j < comps.length; j++) {
            if (comps[j] instanceof JProgressBar) {
                // 96 steps, one for each slot of both halves.
                assertEquals(96, ((JProgressBar) comps[j]).getValue());
            }
        }
    }
}
