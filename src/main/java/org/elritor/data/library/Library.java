package org.elritor.data.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.PatchSingle;

/**
 * A list of patches that can be read from and written to library files
 * 
 */
public class Library
{
	/**
	 * patches held by this library
	 */
    Vector patchVec = null;

    public Library()
    {
        patchVec = new Vector();
    }

    /**
     * addPatch and putPatch both append; duplicates and null are accepted.
     */
    public void addPatch(Patch p)
    {
        patchVec.add(p);
    }

    public void putPatch(Patch p)
    {
        patchVec.add(p);
    }

    public Patch getPatch(int index)
    {
        // An index past the end gives null, while a negative index throws from Vector.get.
        if (index >= patchVec.size())
            return null;
        return (Patch) patchVec.get(index);
    }

    public Patch getPatch(Patch p)
    {
        // indexOf compares with equals, so this returns the first stored patch equal to p.
        int pos = patchVec.indexOf(p);
        if (pos < 0)
            return null;
        return (Patch) patchVec.get(pos);
    }

    public void addPatches(Patch[] patches)
    {
        // A null or empty array is ignored, but null elements are appended as they are.
        if (patches == null || patches.length < 1)
            return;
        for (int j = 0; j < patches.length; j++)
        {
            patchVec.add(patches[j]);
        }
    }

    /**
     * Gives back a Patch[] of all patches in the library
     * 
     */
    public Patch[] getPatches()
    {
        // A new array in list order; the Patch objects themselves are shared.
        return (Patch[]) patchVec.toArray(new Patch[patchVec
                .size()]);
    }

    public void removePatch(int index)
    {
        if (index >= patchVec.size())
            return;
        patchVec.remove(index);
    }

    public void removePatch(Patch p)
    {
        int pos = patchVec.indexOf(p);
        if (pos < 0)
            return;
        patchVec.remove(pos);
    }

    public void readLib(String fileName, int patchsize,
            boolean extern) throws FileNotFoundException, IOException,
            InvalidDataException
    {
        // slots are 0-47
        // bank 0-95
        final int size = ConnectorConst.MAXSOUNDS / 2;
        final int delta = extern ? size : 0;
        final String msg = "Error Loading Patches from File";

        File f = new File(fileName);
        if (invalidLibFile(f.length(), patchsize))
        {
            throw new InvalidDataException(msg);
        }

        FileInputStream fis = new FileInputStream(f);
        // stage blocks vector into new vector; replace on memory ram
        Vector npatchVec = new Vector();
        try
        {
            for (long qq = 0; qq < f.length() / patchsize; qq++)
            {

                // A fresh buffer per patch, since each PatchSingle is handed its own array.
                byte[] dest = new byte[patchsize];
                int cnt = fis.read(dest);
                // Every whole patch of the file is read. A short final read still makes a patch,
                // its tail left as zeros.
                if (cnt < 1)
                    break;

                if (((0xff & dest[0]) != 0xf0) || ((0xff & dest[1]) != 0x40))
                {
                    throw new InvalidDataException(msg);
                }

                // Patches are numbered by their position in the new list.
                npatchVec.add(new PatchSingle(dest, npatchVec.size()));
            }
        }
        finally
        {
            fis.close();
        }

        // free memory from old Vector
        patchVec = null;
        patchVec = npatchVec;
        npatchVec = null;
    }

    private boolean invalidLibFile(long flength, int patchsize)
    {
        boolean retval = false;
        // check for File size
        if (flength < 1 || flength % patchsize != 0)
            retval = true;
        return retval;
    }

    public void mergeLib(String fileName, int patchsize,
            boolean extern) throws FileNotFoundException, IOException,
            InvalidDataException
    {
        // slots are 0-47
        // bank 0-95
        final int size = ConnectorConst.MAXSOUNDS / 2;
        final int delta = extern ? size : 0;
        final String msg = "Error Loading Patches from File";
        File f = new File(fileName);
        if (invalidLibFile(f.length(), patchsize))
        {
            throw new InvalidDataException(msg);
        }
        FileInputStream fis = new FileInputStream(f);
        // Appends every patch of the file, numbered from the current size: merging 48 into a
        // 10-patch library numbers them 10-57.
        try
        {
            for (long qq = 0; qq < f.length() / patchsize; qq++)
            {
                byte[] dest = new byte[patchsize];
                int cnt = fis.read(dest);
                if (cnt < 1)
                    break;

                if (((0xff & dest[0]) != 0xf0) || ((0xff & dest[1]) != 0x40))
                {
                    // Patches appended before the bad one stay in the library.
                    throw new InvalidDataException(msg);
                }

                // watch out here: passing patchno as Vector size
                patchVec.add(new PatchSingle(dest, patchVec.size()));
            }
        }
        finally
        {
            fis.close();
        }
    }

    public void dumpLib(String fileName) throws FileNotFoundException,
            IOException
    {
        /*
         * write the Patches contained in Vector* to file.
         */
        File f = new File(fileName);
        FileOutputStream fos = new FileOutputStream(f);
        // Patch data is written back to back with no separator, as readLib reads it back.
        try
        {
            for (int qq = 0; qq < patchVec.size(); qq++)
            {
                fos.write(((Patch) patchVec.get(qq)).getData(), 0, ((Patch) patchVec
                        .get(qq)).getData().length);
            }
            fos.flush();
        }
        finally
        {
            fos.close();
        }
    }
}
