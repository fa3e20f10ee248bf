/*
 * Shared integer limits and sizes inherited as constants by connector implementations.
 */
package org.elritor.conn;

public interface ConnectorConst {

    public static final int MAXSHORTS = 999999;
    public static final int MAXLONGS = 1000000;

    public static final int MAXSOUNDS = 96;
    public static final int SINGLESOUNDLENGTH = 993;
    public static final int MULTISOUNDLENGTH = 361;

}
