/*
 * A ByteArrayInputStream that reads from the byte array passed to its constructor.
 */
package org.elritor.device;

import java.io.ByteArrayInputStream;

public class BufferedMidiShortInputStream extends ByteArrayInputStream {
    public BufferedMidiShortInputStream(byte[] buf) {
        super(buf);
    }

    private void doMan() {
        byte[] x = this.buf;
        this.count = 1000;
    }
}
