package org.elritor.ui.util;

/**
 * File chooser filter: K5 multi bank files.
 */
public class MultiBankFileFilter extends ExtensionFileFilter {

    public MultiBankFileFilter() {
        super("K5 multi bank files", new String[] { ".k5mb" });
    }
}
