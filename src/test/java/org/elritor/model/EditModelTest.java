/*
 * Tests EditModel, the table that collects edit messages as rows. A sysex message given to the
 * ControlCenter's NoPatchProcessor reaches the registered model some time later, so the first test
 * polls for the row. Saving writes the rows to a text file and loading replaces the model's rows
 * with the file's. A file with a line that cannot be read throws IOException and leaves the rows
 * as they were.
 */
package org.elritor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.elritor.ControlCenter;
import org.elritor.ControlCenterFixture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Edit View chain: the NoPatchProcessor that ControlCenter starts hands an edit message
     * to the EditModel that EditViewer registers with it.
     */
    @Test
    public void editMessageReachesTheEditModelAsARow() throws Exception {
        ControlCenter cc = ControlCenterFixture.get();
        EditModel em = new EditModel();
        cc.getNpp().setNoPatchListener(em);
        // In the asserts, the bytes 0x01 0x23 come out as "291", the decimal value of 0x0123, and
        // 0x05 and 0x0a come out as the hex strings "5" and "a".
        byte[] edit = { (byte) 0xf0, 0x40, 0x00, 0x10, 0x00, 0x02, 0x01, 0x23, 0x05, 0x0a, (byte) 0xf7 };
        cc.getNpp().setSysex(edit, 0, edit.length);
        // Waits up to 100 * 20 ms, two seconds, for the row to arrive.
        for (int j = 0; j < 100 && em.getRowCount() == 0; j++) {
            Thread.sleep(20);
        }
        // Unregistered before asserting, so a failing assert cannot leave this model listening on
        // the shared processor.
        cc.getNpp().resetNoPatchListener();
        assertEquals(1, em.getRowCount());
        assertEquals("291", em.getValueAt(0, 0));
        assertEquals("5", em.getValueAt(0, 1));
        assertEquals("a", em.getValueAt(0, 2));
    }

    @Test
    public void savedRowsLoadBack() throws Exception {
        EditModel em = new EditModel();
        // Column 0 shows the number as a decimal string; the other two columns take the strings as
        // given.
        em.noPatchData(291, "5", "a");
        em.noPatchData(7, "7f", "0");
        String f = tmp.newFile("edits.txt").getPath();
        em.saveDataToFile(f);

        EditModel back = new EditModel();
        back.noPatchData(1, "1", "1");
        back.loadDataFromFile(f);
        // The row added before loading is gone, so loading replaces the rows rather than adding to
        // them.
        assertEquals(2, back.getRowCount());
        assertEquals("7", back.getValueAt(1, 0));
        assertEquals("7f", back.getValueAt(1, 1));
    }

    @Test
    public void fileWithABadLineLeavesTheRows() throws Exception {
        File f = tmp.newFile("bad.txt");
        FileWriter fw = new FileWriter(f);
        // The first line is valid and the second is not.
        fw.write("291 5 a\nnot an edit line at all\n");
        fw.close();
        EditModel em = new EditModel();
        em.noPatchData(1, "2", "3");
        try {
            em.loadDataFromFile(f.getPath());
            fail("bad line was read");
        } catch (IOException expected) {
        }
        // Not even the valid first line was added, so the whole file is rejected.
        assertEquals(1, em.getRowCount());
        assertEquals("1", em.getValueAt(0, 0));
    }
}
