/*
 * Tests Library files: saving with dumpLib and opening with readLib, which replaces the patch
 * list, or mergeLib, which appends to it. Single-patch and single-bank files also open as
 * libraries, empty or truncated files are refused, and pasting through the Basket adds a copy of
 * the patch as it stood when copied. The 993 passed to each read is the single patch length that
 * the bank files in these tests are also measured in.
 */
package org.elritor.data.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import org.elritor.ControlCenterFixture;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.bank.BankSingle;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.ScratchPatch;
import org.elritor.util.Basket;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() {
        ControlCenterFixture.get();
    }

    /**
     * Each call takes slot 0 of its own fresh Card, so renaming one returned patch leaves the
     * others unchanged.
     */
    private Patch named(String name) {
        Patch p = new BankSingle(new Card()).getPatch(0);
        p.setPatchname(name);
        return p;
    }

    @Test
    public void savedLibraryOpensAndMerges() throws Exception {
        Library lib = new Library();
        lib.addPatch(named("ONE"));
        lib.addPatch(named("TWO"));
        String f = tmp.newFile("l.k5lib").getPath();
        lib.dumpLib(f);

        Library back = new Library();
        back.readLib(f, 993, false);
        assertEquals(2, back.getPatches().length);
        // The name was "TWO" and comes back padded to eight characters.
        assertEquals("TWO     ", back.getPatch(1).getPatchname());
        back.mergeLib(f, 993, false);
        assertEquals(4, back.getPatches().length);
        // After the merge the list is ONE, TWO, ONE, TWO, and the second TWO carries number 3, its
        // position in the list, not the number it had in the file.
        assertEquals(3, back.getPatch(3).getPatchno());
    }

    @Test
    public void singlePatchAndSingleBankFilesOpenAsLibraries() throws Exception {
        String single = tmp.newFile("s.k5s").getPath();
        named("SOLO").dumpPatchToFile(single);
        Library lib = new Library();
        // A 993-byte single patch file opens as a library of one patch.
        lib.readLib(single, 993, false);
        assertEquals(1, lib.getPatches().length);
        assertEquals("SOLO    ", lib.getPatch(0).getPatchname());

        String bank = tmp.newFile("b.k5sb").getPath();
        new BankSingle(new Card()).dumpPatchesToFile(bank, false);
        // Reading replaces the list, so the result is 48 patches and not 49.
        lib.readLib(bank, 993, false);
        assertEquals(48, lib.getPatches().length);
    }

    @Test
    public void emptyOrBrokenFilesAreRefused() throws Exception {
        File empty = tmp.newFile("empty.k5lib");
        File broken = tmp.newFile("broken.k5lib");
        FileOutputStream fos = new FileOutputStream(broken);
        // One whole scratch single plus its first 10 bytes: 1003 bytes, which is not a whole
        // number of patches. The empty file, holding no patch at all, is refused as well.
        fos.write(ScratchPatch.SINGLESCRATCH);
        fos.write(ScratchPatch.SINGLESCRATCH, 0, 10);
        fos.close();
        File[] files = { empty, broken };
        for (int j = 0; j < files.length; j++) {
            try {
                new Library().readLib(files[j].getPath(), 993, false);
                fail(files[j].getName() + " was read");
            } catch (InvalidDataException expected) {
            }
        }
    }

    @Test
    public void moreThan48PatchesReadBackWhole() throws Exception {
        Library lib = new Library();
        // Both halves of a bank, 96 patches, so a library file holds more than one bank's worth.
        lib.addPatches(new BankSingle(new Card()).getPatches());
        lib.getPatch(95).setPatchname("LAST");
        String f = tmp.newFile("96.k5lib").getPath();
        lib.dumpLib(f);

        Library back = new Library();
        back.readLib(f, 993, false);
        assertEquals(96, back.getPatches().length);
        assertEquals("LAST    ", back.getPatch(95).getPatchname());
        back.mergeLib(f, 993, false);
        // Merging the same file again doubles the list: 96 + 96.
        assertEquals(192, back.getPatches().length);
    }

    @Test
    public void pasteAddsACopyOfThePatchAsItWasCopied() {
        Patch mike = named("MIKE");
        Library lib = new Library();
        lib.addPatch(mike);
        lib.addPatch(named("BASS"));
        // The Basket copies the patch here, so renaming mike on the next line does not change what
        // is pasted.
        Basket.getInstance().setPatch(mike);
        mike.setPatchname("CHANGED");
        lib.putPatch(Basket.getInstance().getSinglePatch());
        // Each paste appends a new copy at the end of the list, at indexes 2 and 3.
        lib.putPatch(Basket.getInstance().getSinglePatch());
        assertEquals("MIKE    ", lib.getPatch(2).getPatchname());

        // Removing the second pasted copy leaves the first copy and the original patch in place.
        lib.removePatch(lib.getPatch(3));
        assertSame(mike, lib.getPatch(0));
        assertEquals("BASS    ", lib.getPatch(1).getPatchname());
        assertEquals("MIKE    ", lib.getPatch(2).getPatchname());
    }
}
