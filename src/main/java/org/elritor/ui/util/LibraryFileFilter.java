package org.elritor.ui.util;

/**
 * File chooser filter: K5 libraries and single bank files.
 */
public class LibraryFileFilter extends ExtensionFileFilter {

    public LibraryFileFilter() {
        super("K5 libraries and single bank files", new String[] { ".k5lib", ".k5sb" });
    }
}
