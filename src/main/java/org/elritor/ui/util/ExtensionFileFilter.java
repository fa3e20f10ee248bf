/*
 * Filters a file chooser by file-name endings: subclasses pass a description and the endings they
 * accept, and directories always pass so the user can browse.
 */
package org.elritor.ui.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files whose names end with one of the given extensions.
 */
public abstract class ExtensionFileFilter extends FileFilter {

    private String description;
    private String[] extensions;

    protected ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // Only the name is lowered, so extensions must be given in lower case; e.g. BANK.K5SB
        // matches .k5sb.
        String name = f.getName().toLowerCase();
        for (int j = 0; j < extensions.length; j++) {
            if (name.endsWith(extensions[j])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        // E.g. "K5 single and multi patches" with .k5s and .k5m gives "K5 single and multi patches
        // (*.k5s, *.k5m)".
        StringBuffer sb = new StringBuffer(description);
        for (int j = 0; j < extensions.length; j++) {
            sb.append(j == 0 ? " (*" : ", *");
            sb.append(extensions[j]);
        }
        sb.append(")");
        return sb.toString();
    }
}
