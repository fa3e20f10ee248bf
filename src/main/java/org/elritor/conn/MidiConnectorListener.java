package org.elritor.conn;

/**
 * Implement this interface to be informed if
 * midi connector objects contain updated data
 */


public interface MidiConnectorListener {
    /**
     * Carries no arguments; the connector is the source of the data.
     */
    public void shortOnHand();
    /**
     * Sysex arrives here as bytes, while MidiConnector.getLongMidiData returns ints.
     */
    public void sysexOnHand(byte[] data, int size, int type);
    public void patchOnHand(int startPatch, boolean dump, boolean multiPatch);

}
