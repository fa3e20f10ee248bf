package org.elritor.ui.util;

/**
 * File chooser filter: K5 single and multi patches.
 */
public class PatchFileFilter extends ExtensionFileFilter {

    public PatchFileFilter() {
        super("K5 single and multi patches", new String[] { ".k5s", ".k5m" });
    }
}
