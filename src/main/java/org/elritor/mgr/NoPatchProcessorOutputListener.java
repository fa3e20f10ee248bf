package org.elritor.mgr;

/**
 * Receives the formatted hex text of non-edit messages from doShow.
 */
public interface NoPatchProcessorOutputListener {

    public void out(String s);

}
