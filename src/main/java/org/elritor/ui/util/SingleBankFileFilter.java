package org.elritor.ui.util;

/**
 * File chooser filter: K5 single bank files.
 */
public class SingleBankFileFilter extends ExtensionFileFilter {

    public SingleBankFileFilter() {
        super("K5 single bank files", new String[] { ".k5sb" });
    }
}
