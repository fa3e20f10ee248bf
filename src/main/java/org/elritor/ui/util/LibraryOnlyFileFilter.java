package org.elritor.ui.util;

/**
 * File chooser filter: K5 libraries.
 */
public class LibraryOnlyFileFilter extends ExtensionFileFilter {

    public LibraryOnlyFileFilter() {
        super("K5 libraries", new String[] { ".k5lib" });
    }
}
