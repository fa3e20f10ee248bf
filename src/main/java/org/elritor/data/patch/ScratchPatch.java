package org.elritor.data.patch;

import org.elritor.conn.ConnectorConst;
import org.elritor.util.CrcCalculator;

/**
 * The blank patches a card starts with.
 */
public class ScratchPatch {

    /**
     * A single patch dump with zero data: header F0 40 00 20 00 02 00 00, the check value nibbles
     * before the last byte, and F7 last. Card and BankView copy it; nobody writes into it.
     */
    public static final byte[] SINGLESCRATCH = new byte[ConnectorConst.SINGLESOUNDLENGTH];

    static {
        byte[] header = new byte[]{(byte) 0xf0, 0x40, 0x00, 0x20, 0x00, 0x02, 0x00, 0x00};
        System.arraycopy(header, 0, SINGLESCRATCH, 0, header.length);
        byte[] nibblesum = CrcCalculator.getIntToCrcNibbles(CrcCalculator.crcCalc(SINGLESCRATCH, SINGLESCRATCH.length));
        System.arraycopy(nibblesum, 0, SINGLESCRATCH, SINGLESCRATCH.length - 5, 4);
        SINGLESCRATCH[SINGLESCRATCH.length - 1] = (byte) 0xf7;
    }
}
