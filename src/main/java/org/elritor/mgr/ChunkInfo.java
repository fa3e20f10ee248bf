/*
 * Records an offset and length into a byte array; the array is kept by reference, and
 * NoPatchProcessor copies the slice out only when it dequeues the chunk.
 */
package org.elritor.mgr;

public class ChunkInfo {
    private int start = 0;
    private int len = 0;
    private byte[] sysex = null;

    public ChunkInfo(byte[] nsysex, int nstart, int nlen) {
        start = nstart;
        len = nlen;
        sysex = nsysex;
    }


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getlen() {
        return len;
    }

    public void setlen(int len) {
        this.len = len;
    }

    public byte[] getSysex() {
        return sysex;
    }

    public void setSysex(byte[] sysex) {
        this.sysex = sysex;
    }

}
