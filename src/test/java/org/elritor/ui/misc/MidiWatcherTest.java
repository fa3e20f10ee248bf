/*
 * Tests that MidiWatcher writes each note-on it is given as a line in a JTextArea inside its
 * content pane. ActionHandler is given a main listener before the watcher is built, and the small
 * Main panel below serves as that listener.
 */
package org.elritor.ui.misc;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.elritor.ControlCenterFixture;
import org.elritor.actions.ActionHandler;
import org.elritor.actions.ElritorActionListener;
import org.junit.Test;

public class MidiWatcherTest {

    /**
     * Stands in for MainFrame as ActionHandler's main listener, since no window opens headless.
     */
    static class Main extends JPanel implements ElritorActionListener {
        public List getRequiredActions() {
            return null;
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Searches depth first and returns the first text area found, or null if there is none.
     */
    private JTextArea findLog(Container c) {
        Component[] comps = c.getComponents();
        for (int j = 0; j < comps.length; j++) {
            if (comps[j] instanceof JTextArea) {
                return (JTextArea) comps[j];
            }
            if (comps[j] instanceof Container && findLog((Container) comps[j]) != null) {
                return findLog((Container) comps[j]);
            }
        }
        return null;
    }

    @Test
    public void watcherFormatsNoteOnOfChannelOne() {
        ControlCenterFixture.get();
        ActionHandler.createInstance();
        ActionHandler.getInstance().setMain(new Main());
        MidiWatcher watcher = new MidiWatcher(null);
        watcher.out(0, (byte) 0x90, (byte) 0x3c, (byte) 0x40);
        watcher.out(0, (byte) 0x91, (byte) 0x3c, (byte) 0x40);
        // The status bytes 0x90 and 0x91 differ only in the channel nibble, yet both lines read
        // the same: note 3c, velocity 40, both in hex.
        assertEquals("On  3c-40\nOn  3c-40\n", findLog(watcher.getContentPane()).getText());
    }
}
