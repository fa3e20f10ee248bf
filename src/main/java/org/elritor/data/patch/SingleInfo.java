/*
 * Holds one sample line in the caret-separated format PatchPositionInfoElement reads and writes.
 */
package org.elritor.data.patch;

public interface SingleInfo {
    public static String singleInfo[] = {
            "0^0^2^2^0^null^0^0^0^null^false^80^null^null^null^null^null^null^null^null^null^null^null^null^null^null^null^ff^"
    };
}
