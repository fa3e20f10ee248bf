/*
 * Runs a worker thread that decodes queued system-exclusive chunks. Producers call setSysex, which
 * queues a ChunkInfo under lock and wakes run; run waits while the queue is empty and then lets
 * processSysex take the oldest chunk. processSysex checks the closing byte, compares the leading
 * bytes with header, recognises an edit or a "mul" message from the next three bytes, and
 * hex-formats the rest. Edit messages go to the NoPatchProcessorListener as a position and two
 * values; other messages go through doShow to the output listener or the console.
 */
package org.elritor.mgr;

import java.util.Vector;

/**
 * This class analyses sysex-messages, that do not
 * belong to a patch- or program parameter dump.
 *
 *
 */
public class NoPatchProcessor extends Thread {
    private Object lock;

    private int startChunk;

    private int lengthChunk;

    private Vector chunks;

    /**
     * Expected first three bytes; each mismatching byte is reported in the output as "??? -xx".
     */
    private byte[] header = new byte[]{(byte) 0xf0, 0x40, 0x0};

    private int MAXLOOK = 12;

    private NoPatchProcessorListener nppl = null;

    private NoPatchProcessorOutputListener
            nopOut = null;

    public NoPatchProcessor() {
        // The name prefixes this thread's log lines; the caller must still call start.
        super.setName("sys ");
        System.out.println("NOPATCHPROCESSOR %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        this.lock = new Object();
        this.chunks = new Vector();
    }

    public synchronized void setSysex(byte[] longInput, int nstart,
                                      int nlength) {
        synchronized (lock) {
            chunks.add(new ChunkInfo(longInput, nstart, nlength));
            lock.notifyAll();
        }
    }

    private void processSysex() {
        if (chunks != null && !chunks.isEmpty()) {
            synchronized (lock) {
                ChunkInfo ci = (ChunkInfo) chunks.firstElement();
                chunks.remove(ci);
                // Copies the slice, so later changes to the caller's buffer no longer matter for
                // this chunk.
                byte[] sysex = new byte[ci.getlen()];
                System.arraycopy(ci.getSysex(), ci.getStart(), sysex, 0,
                                 ci.getlen());

                int len = (sysex != null) ? sysex.length : 0;

                if (len < 3) {
                    System.out.println("processSysex() synchronized " +
                            "malformed len =" + len);
                }

                // Drops the chunk unless its last byte is F7; the F0 start byte is tested here
                // only for chunks shorter than three bytes.
                if ((len < 3 && (sysex[0] & 0xff) != 0xf0) ||
                    ((sysex[len - 1] & 0xff) != 0xf7)) {
                    System.out.println(Thread.currentThread().getName() + "| " +
                                       "longdata:" + len + "> !BAD LONG!");
                    return;
                }

                int qq = 0;
                StringBuffer sb = new StringBuffer(100);

                // Matching bytes just advance qq, so sb stays empty only when all three header
                // bytes match; e.g. F0 41 00 leaves "??? -41".
                while (qq < header.length && qq < len) {
                    try {
                        if (header[qq] == sysex[qq]) {
                            qq++;
                            continue;
                        }
                    } catch (ArrayIndexOutOfBoundsException aiob) {
                        aiob.printStackTrace(System.out);
                        System.out.println(" qq = " + qq + " sysex.length :" +
                                           sysex.length);
                    }
                    if (sb.length() == 0)
                        sb.append("??? ");
                    sb.append("-");
                    String s = Integer.toHexString(0xFF & sysex[qq++]);
                    if (s.length() == 1)
                        sb.append("0");
                    sb.append(s);
                }
                boolean isEdit = false;
                if (sb.length() == 0)
                {
                    // Reads three bytes past the header, so a matched chunk needs at least six
                    // bytes; shorter ones throw ArrayIndexOutOfBoundsException, which run catches
                    // and prints.
                    if (0x10 == sysex[qq] && sysex[qq + 1] == 0 &&
                        sysex[qq + 2] == 2) {
                        sb.append("edt ");
                        isEdit = true;
                        qq += 3;
                    }
                    else if (0x30 == sysex[qq] && sysex[qq + 1] == 0 &&
                            sysex[qq + 2] == 2) {
                        sb.append("mul ");
                        qq += 3;
                    }

                }


                int start = 0;
                int pos = 0;
                String[] edtvals = new String[2];
                // Formats each byte before the closing F7 as two-digit hex plus "-". For an edit,
                // the first two data bytes build pos big-endian and the next two are stored as
                // unpadded lower-case hex, e.g. 01 05 00 7F gives pos 261 and values "0" and "7f";
                // a fifth data byte overflows edtvals.
                while (qq < len - 1) {
                    String s = Integer.toHexString(0xFF & sysex[qq++]);
                    if (isEdit) {
                        if (start > 1) {
                            edtvals[start - 2] = s;
                            start++;
                        }
                        else {
                            pos <<= 8;
                            pos += (0xFF & sysex[qq - 1]);
                            start++;
                        }
                    }
                    if (s.length() == 1)
                        sb.append("0");
                    sb.append(s);
                    sb.append("-");
                }
                if (nppl != null && isEdit) {
                    // With fewer than four data bytes the missing values arrive as null.
                    nppl.noPatchData(pos, edtvals[0], edtvals[1]);
                }

                sb.setLength(sb.length() - 1);
                if (!isEdit)
                    doShow(sb.toString());
                System.out.println(sb);
            }
        }
        else {
            System.out.println(getName() + " " +
                               "processSysex() empty sysex == null");
        }
    }

    /**
     * Runs forever holding lock. It waits only when the queue is empty and handles one chunk per
     * pass. Other exceptions are printed and the loop continues.
     */
    public void run() {
        System.out.println(getName() + ":" + "starting");
        while (true) {
            synchronized (lock) {
                try {

                    // A non-empty queue is handled without waiting; wait releases lock, which is
                    // what lets setSysex enqueue meanwhile.
                    if (chunks != null && !chunks.isEmpty()) {
                        Thread.yield();
                    }
                    else {
                        lock.wait();
                    }
                    processSysex();
                    lock.notifyAll();
                } catch (java.lang.InterruptedException e) {
                    System.out.println(getName() + ":" + " interrupted " +
                                       "thread! chunks:" + chunks);
                    if (chunks == null || chunks.isEmpty()) {
                        processSysex();
                    }
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
        }
    }

    public void setNoPatchListener(NoPatchProcessorListener nppl) {
        this.nppl = nppl;
    }

    public void resetNoPatchListener() {
        nppl = null;
    }

    public void setNoPatchProcessorOutput(NoPatchProcessorOutputListener nop) {
        this.nopOut = nop;
    }

    public void resetNoPatchProcessorOutput() {
        nopOut = null;
    }


    /**
     * Falls back to the console when no output listener is set.
     */
    public void doShow(String st) {
        if (nopOut != null)
            nopOut.out(st);
        else
            System.out.println("do show" + st);
    }
}
