/*
 * Callback for one timestamped short message: status plus two data bytes.
 */
package org.elritor.conn;

public interface ShortMidiMessageListener {
    public void out(int timeStamp, byte status, byte data1, byte data2);
}
