package org.elritor.mgr;

/**
 * A public class with no members, so only its default constructor exists.
 */
public class PatchProcessor {
}
