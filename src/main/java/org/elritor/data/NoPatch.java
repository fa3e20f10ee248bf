package org.elritor.data;

/**
 * Placeholder item that holds raw patch data.
 * 
 */
public class NoPatch
{
    private long timestamp;

    private byte[] data;

    public NoPatch(byte[] data)
    {
        // Keeps the given array itself, so later changes by the caller show here.
        this.data = data;
    }
}
