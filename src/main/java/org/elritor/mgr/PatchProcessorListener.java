package org.elritor.mgr;

/**
 * Callback with a position, a boolean value and a completeness flag.
 */
public interface PatchProcessorListener {

    public void patchData(int pos, boolean msbvalue, boolean isComplete);

}
