/*
 * Tests that SettingData's saveSettings writes the current values to a properties file and that
 * loadSettings brings them back over values changed in between. The settings object is a shared
 * singleton, so the test keeps the MIDI input and output folder it found and restores them in
 * finally, while warning is always set back to true.
 */
package org.elritor.data.util;

import static org.junit.Assert.assertEquals;

import org.elritor.ControlCenterFixture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Settings' Save writes what Set made, and Load brings it back over later changes.
     */
    @Test
    public void savedSettingsLoadBack() throws Exception {
        ControlCenterFixture.get();
        SettingData sd = SettingData.getInstance();
        String f = tmp.newFile("elritor.properties").getPath();
        // Kept so finally can restore them for other tests that use the singleton.
        int midiIn = sd.getMidiIn();
        String outputDir = sd.getOutputDir();
        try {
            sd.setMidiIn(1);
            sd.setOutputDir("/tmp/k5out");
            sd.setWarning(false);
            sd.saveSettings(f);
            // Changed after saving, so the asserts show that the load overwrote them.
            sd.setMidiIn(0);
            sd.setOutputDir("/tmp/other");
            sd.setWarning(true);

            sd.loadSettings(f);
            assertEquals(1, sd.getMidiIn());
            assertEquals("/tmp/k5out", sd.getOutputDir());
            assertEquals(false, sd.isWarning());
        } finally {
            sd.setMidiIn(midiIn);
            sd.setOutputDir(outputDir);
            // Set to true, not to whatever value it held before the test.
            sd.setWarning(true);
        }
    }
}
