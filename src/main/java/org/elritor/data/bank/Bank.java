package org.elritor.data.bank;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.Card;
import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.PatchSingle;

/**
 * 
 * This is the Bank Class
 * 
 */
public abstract class Bank
{

    private String name;

    /**
     * Instance constants. getType() returns one of these.
     */
    public final int NONE = 0;

    public final int SINGLE = 1;

    public final int MULTI = 2;

    /**
     * Card holding the patch data of this bank
     */
    protected Card card;

    /**
     * FIXME: patches should be object of subclass of patch (single/multi)
     * Adjust casts that result thereof
     */
    protected Patch[] patches;

    public Bank()
    {

    }

    public Bank(Card card)
    {
        this.card = card;
        // Subclasses must override initializePatchesFromCard; otherwise this constructor throws
        // Error.
        initializePatchesFromCard();
    }

    protected void initializePatchesFromCard()
    {
        throw new Error("wrong initializer for Bank");
    }

    /**
     * these methods provide the means for convenient patch interchanges
     * selection of corresponding patches of same type
     */

    /**
     * Flip patch position should be checked against integer bounds;
     * 
     * @param int
     *            first, int second
     * 
     */
    public void flipPatch(int first, int second)
    {
        // Keeps the first patch before it is overwritten. setPatch also renumbers both patches to
        // their new slots.
        Patch p = patches[first];
        setPatch(first, patches[second]);
        setPatch(second, p);
    }

    /**
     * Return a Patch from bank object (by patchno)
     * 
     */

    public Patch getPatch(int patchno)
    {
        return patches[patchno];
    }

    /**
     * sets a patch. Set the Patch Object to Position in Bank and update its
     * patch number.
     * 
     */

    public void setPatch(int patchno, Patch patch)
    {
        // Only a PatchSingle passes this cast; any other patch throws ClassCastException.
        patches[patchno] = (PatchSingle) patch;
        patches[patchno].setPatchno(patchno);
    }

    /**
     * Can set a whole array off patches (createdPatches)
     * 
     * @param Patch[]
     *            patches
     * 
     */

    public void setPatches(Patch[] patches)
    {
        // Keeps the given array without copying. Its runtime type must be PatchSingle[] or the
        // cast throws.
        this.patches = (PatchSingle[]) patches;
    }

    /**
     * get All 96 Patches.
     * 
     * @return Patch[] patches
     * 
     */

    public Patch[] getPatches()
    {
        return patches;
    }

    /**
     * @return int type (MULTI,SINGLE)
     * 
     */

    public abstract int getType();

    /**
     * bank name is here
     * 
     */

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * loads the patches from file; does nothing here, subclasses supply the
     * patch size
     * 
     */
    public void readPatchesFromFile(String fileName, boolean extern)
            throws FileNotFoundException, IOException, InvalidDataException
    {

    }

    /**
     * writes the 48 patches of one half (0-47, or 48-95 when extern) back
     * to back to file, the layout readPatchesFromFile reads
     * 
     * @param fileName,
     *            extern type
     */
    public void dumpPatchesToFile(String fileName, boolean extern)
            throws FileNotFoundException, IOException
    {
        final int size = ConnectorConst.MAXSOUNDS / 2;
        final int delta = extern ? size : 0;

        File f = new File(fileName);
        FileOutputStream fos = new FileOutputStream(f);
        try
        {
            for (int qq = 0; qq < size; qq++)
            {
                fos.write(patches[qq + delta].getData(), 0, patches[qq + delta].getPatchlength());
            }
            fos.flush();
        }
        finally
        {
            fos.close();
        }
    }

    /**
     * creates patches
     * 
     */

    protected void createPatches()
    {
    };

    /**
     * The file is chopped up into patches of the given length and put into
     * the bank
     * 
     * @param fileName,
     *            pathSize, extern type
     */
    
    
    
    protected void readPatchesFromFile(String fileName, int patchsize,
    		boolean extern) throws FileNotFoundException, IOException,
    		InvalidDataException
    {
        // slots are 0-47
        // bank 0-95
        final int size = ConnectorConst.MAXSOUNDS / 2;
        // Extern loading shifts into the upper half: file patch 0 goes to slot 48 and patch 47 to
        // slot 95.
        final int delta = extern ? size : 0;
        final String msg = "This is not a valid K5 Bank File";
        
        System.out.println("FIXME: Bank readPatchesFromFile probably creates new Patches");
        
        if (patches == null){
            System.out.println("FIXME: Bank readPatchesFromFile should not create new Patches!!!");
            createPatches();
        }

        // One buffer is reused, so putData gets the same array for every patch, overwritten by the
        // next read.
        byte[] inbyte = new byte[patchsize];

        // A bank file holds 48 patches, loaded into slots 0-47 or,
        // when extern, 48-95

        File f = new File(fileName);
        // Exactly 48 patches are required: 48*993 = 47664 bytes for singles, 48*361 = 17328 for
        // multis.
        if (f.length() != size * patchsize)
        {
            throw new InvalidDataException(msg);
        }

        FileInputStream fis = new FileInputStream(f);

        try
        {
            for (int qq = 0; qq < size; qq++)
            {
                byte[] dest = inbyte;
                int cnt = fis.read(dest);
                if (cnt < 1)
                    break;

                // Each patch must start with the SysEx byte F0 followed by 40.
                if (((0xff & dest[0]) != 0xf0) || ((0xff & dest[1]) != 0x40))
                {
                    // Slots filled before the bad patch have already been replaced.
                    throw new InvalidDataException(msg);
                }
                patches[qq + delta].putData(dest);
                // set patchnumber to own index
                patches[qq + delta].setPatchno(qq + delta);
            }
        }
        finally
        {
            fis.close();
        }

    }
}
