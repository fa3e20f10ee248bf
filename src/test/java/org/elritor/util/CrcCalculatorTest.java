/*
 * Tests CrcCalculator.main, which is given a folder and prints a line of the form File:name
 * crc:value for each file in it. The second test checks that the scratch single stores its check
 * value as four nibbles, high first.
 */
package org.elritor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.elritor.data.patch.ScratchPatch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrcCalculatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainPrintsTheCheckValueOfEachFile() throws Exception {
        File dir = tmp.newFolder("patches");
        FileOutputStream fos = new FileOutputStream(new File(dir, "blank.k5s"));
        fos.write(ScratchPatch.SINGLESCRATCH);
        fos.close();
        byte[] one = (byte[]) ScratchPatch.SINGLESCRATCH.clone();
        // name byte pairs 0x01 0x00 and 0x00 0x00 form the word 0x0001: 23100 - 1
        one[9] = 1;
        fos = new FileOutputStream(new File(dir, "one.k5s"));
        fos.write(one);
        fos.close();

        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        try {
            // The folder is passed with a trailing separator.
            CrcCalculator.main(new String[] { dir.getPath() + File.separator });
        } finally {
            System.setOut(old);
        }
        String printed = bos.toString();
        assertEquals(true, printed.contains("File:blank.k5s crc:5a3c"));
        // Raising one name word by one lowers the check value by one, from 5a3c to 5a3b.
        assertEquals(true, printed.contains("File:one.k5s crc:5a3b"));
    }

    @Test
    public void checkValueNibblesAreWrittenHighByteFirst() {
        byte[] blank = ScratchPatch.SINGLESCRATCH;
        // Bytes 988 to 991 hold the nibbles 5, a, 3, c of 0x5a3c, the value printed for the blank
        // file.
        assertArrayEquals(new byte[] { 5, 0xa, 3, 0xc }, new byte[] { blank[988], blank[989], blank[990], blank[991] });
    }
}
