package org.elritor.data.patch;

/**
 * Wrapper class for the Common Section parameters of a Patch.
 * 
 * leer für jetzt
 *
 */
public class Common {

}
