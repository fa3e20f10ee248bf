/*
 * An internal frame that numbers itself from a shared static count and cascades each new frame 30
 * pixels right and down.
 */
package org.elritor.ui.frame;

import javax.swing.JInternalFrame;

public class AInternalFrame extends JInternalFrame {
    static int openFrameCount = 0;
    static final int xOffset = 30, yOffset = 30;

    public AInternalFrame() {
        // The count is raised before use, so the third frame is titled Document #3 and placed at
        // (90, 90).
        super("Document #" + (++openFrameCount),
                true, //resizable
                true, //closable
                true, //maximizable
                true);//iconifiable

        setSize(300, 300);

        //Set the window's location.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
    }
}
