package org.elritor.mgr;

/**
 * Receives an edit message's position and its two hex-string values.
 */
public interface NoPatchProcessorListener {

    public void noPatchData(int pos, String msb, String lsb);
}
