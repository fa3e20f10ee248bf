/*
 * Keeps one shared settings object whose fields mirror a Properties table. createInstance builds
 * it once: initData seeds the directories from the working directory, tries to load the properties
 * file there, falls back to a table built from the current field values, and copies the table back
 * into the fields. Each setter except the device-array ones writes both its field and its
 * property, so saveSettings stores those changes. The device name arrays stay in fields only.
 */
package org.elritor.data.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This object receives the system configuration of the application.
 * Settings are loaded from file at startup and can be stored
 * into the local file system.
 * 
 */
public class SettingData {

    /**
     * Null until a file loads or createStdProps runs; initData sets it before the constructor
     * returns, and the setters and saveSettings depend on that.
     */
    private Properties props = null;

    private String propertyFilename;
  
    private static final String defaultPropertyFilename = "elritor.properties";

    private String[] inputDevices;

    private String[] outputDevices;

    private String inputDir;

    private String outputDir;

    private String userHome;

    private boolean notify = false;

    private int midiIn = 0;

    private int midiOut = 0;

    private boolean warning = true;

    private static SettingData setting_instance = null;

    private SettingData(final String[] indev, final String[] outdev) {
        initData(indev, outdev);
        setting_instance = this;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * arguments and return the existing object, and getInstance returns null until this has run.
     */
    public static synchronized SettingData createInstance(final String[] indev,
            final String[] outdev) {
        if (setting_instance == null)
            setting_instance = new SettingData(indev, outdev);
        return setting_instance;
    }

    public static synchronized SettingData getInstance() {
        return setting_instance;
    }

    public boolean saveSettings() {
        // Uses the current userHome, so after the file or setUserHome changes that value the
        // target moves away from the path initData loaded from.
        return saveSettings(userHome + File.separator + defaultPropertyFilename);
    }

    /**
     * Returns false when the file could not be written.
     */
    public boolean saveSettings(final String filename) {
        // The stream is closed even when store fails; any IOException, such as an unwritable path,
        // gives false.
        try (FileOutputStream fos = new FileOutputStream(filename)) {
            props.store(fos, "KFUENFBASE");
        } catch (IOException ioe) {
            return false;
        }
        return true;
    }

    public void loadSettings(final String propertyFilename) {
        File propertyFile = new File(propertyFilename);

        // Loads only a file that exists and is readable and writable; otherwise props stays as it
        // was, which at startup is null and makes initData build defaults.
        if (propertyFile.exists() && propertyFile.canRead() &&
                propertyFile.canWrite()) {

            // Reuses an existing table, so a reload overlays file values and keys absent from the
            // file keep their old values.
            if (props == null) props = new Properties();

            try (FileInputStream fis = new FileInputStream(propertyFilename)) {
                props.load(fis);
                // the loaded values take effect, as Settings' Load shows them
                assignProps();
            } catch (IOException ioe) {
                System.out.println("trying to load Settings from:" +
                                   propertyFilename + " failed");
            }
        }
        System.out.println("loaded Settings:");
        System.out.println(props);
        System.out.println("Setting_instance:" + setting_instance);
    }

    public void loadSettings() {
        loadSettings(this.propertyFilename);
    }

    public Properties getProps() {
        return props;
    }

    private void initData(final String[] indev, final String[] outdev) {

        inputDevices = indev;

        outputDevices = outdev;

        // The directories must be set before createStdProps, which copies them into the table, and
        // Properties rejects null values.
        inputDir = System.getProperty("user.dir");

        outputDir = System.getProperty("user.dir");

        userHome = System.getProperty("user.dir");

        propertyFilename = userHome + File.separator + defaultPropertyFilename;

        loadSettings(this.propertyFilename);
        // assignProps runs again so the default table also reaches the fields; after a successful
        // load it repeats the same assignments.
        if (props == null)
            props = createStdProps();
        assignProps();
    }

    private void assignProps() {
        this.inputDir = props.getProperty("inputDir");
        this.outputDir = props.getProperty("outputDir");
        this.userHome = props.getProperty("userHome");
        // A missing or non-numeric midiIn or midiOut throws NumberFormatException; a missing
        // notify or warning parses as false, and missing directory keys set those fields to null.
        this.midiIn = Integer.parseInt(props.getProperty("midiIn"));
        this.midiOut = Integer.parseInt(props.getProperty("midiOut"));
        this.notify = Boolean.parseBoolean(props.getProperty("notify"));
        this.warning = Boolean.parseBoolean(props.getProperty("warning"));

    }

    /**
     * With untouched fields this gives midiIn 0, midiOut 0, all three directories equal to the
     * working directory, notify false and warning true.
     */
    private Properties createStdProps() {
        Properties lprops = new Properties();
        lprops.setProperty("midiIn", Integer.toString(midiIn));
        lprops.setProperty("midiOut", Integer.toString(midiOut));
        lprops.setProperty("inputDir", inputDir);
        lprops.setProperty("outputDir", outputDir);
        lprops.setProperty("userHome", userHome);
        lprops.setProperty("notify", String.valueOf(notify));
        lprops.setProperty("warning", String.valueOf(warning));
        return lprops;
    }

    public int getMidiIn() {
        return midiIn;
    }

    public String getMidiInName() {
        // Indexes by the stored number, e.g. midiIn 1 with devices {"A","B"} gives "B"; an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        return inputDevices[midiIn];
    }

    public void setMidiIn(int midiIn) {
        // The index is written to props as a decimal string so saveSettings keeps it; it must be
        // valid for inputDevices or getMidiInName fails later.
        props.setProperty("midiIn", Integer.toString(midiIn));
        this.midiIn = midiIn;
    }

    public int getMidiOut() {
        return midiOut;
    }

    public String getMidiOutName() {
        return outputDevices[midiOut];
    }

    public void setMidiOut(int midiOut) {
        props.setProperty("midiOut", Integer.toString(midiOut));
        this.midiOut = midiOut;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        props.setProperty("notify", String.valueOf(notify));
        this.notify = notify;
    }

    public String[] getInputDevices() {
        return inputDevices;
    }

    public void setInputDevices(String[] inputDevices) {
        this.inputDevices = inputDevices;
    }

    public String[] getOutputDevices() {
        return outputDevices;
    }

    public void setOutputDevices(String[] outputDevices) {
        this.outputDevices = outputDevices;
    }

    public String getInputDir() {
        return inputDir;
    }

    public void setInputDir(String inputDir) {
        this.inputDir = inputDir;
        props.setProperty("inputDir", inputDir);
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        props.setProperty("outputDir", outputDir);
    }

    public String getUserHome() {
        return userHome;
    }

    public void setUserHome(String userHome) {
        this.userHome = userHome;
        props.setProperty("userHome", userHome);

    }

    public String toString() {
        // Device names each get a ':' prefix, so {"A","B"} prints as "inputDevices::A:B"; both
        // device arrays must be non-null.
        StringBuffer sb = new StringBuffer();
        sb.append("Settings:");
        sb.append(org.elritor.util.Aux.nl);
        sb.append("midiIn:" + midiIn);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("midiOut:" + midiOut);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("notify:" + this.notify);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("userHome:" + this.userHome);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("inputDir:" + this.inputDir);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("outputDir:" + this.outputDir);
        sb.append(org.elritor.util.Aux.nl);
        sb.append("inputDevices:");
        for (int qq = 0; qq < inputDevices.length; qq++) {
            sb.append(":" + inputDevices[qq]);
        }
        sb.append(org.elritor.util.Aux.nl);
        sb.append("outputDevices:");
        for (int qq = 0; qq < outputDevices.length; qq++) {
            sb.append(":" + outputDevices[qq]);
        }
        sb.append(org.elritor.util.Aux.nl);
        sb.append("Properties:");
        sb.append(org.elritor.util.Aux.nl);
        sb.append(props);
        sb.append(org.elritor.util.Aux.nl);
        return sb.toString();
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
        props.setProperty("warning", String.valueOf(warning));
    }
}
