package org.elritor.data.patch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.elritor.data.InvalidDataException;
import org.elritor.util.CrcCalculator;
import org.elritor.util.StringDispenser;

/**
 * Abstract Superclass for all Patches coming from or being sent to a Kawai K5M<br>
 * 
 * This class is a wrapper around a sysEx Data Array with some common methods for <i>single</i>
 * and <i>multi</i> Patches.
 * 
 */
public abstract class Patch {
	
	/**
	 * Returned when every byte of the name range is zero.
	 */
	public static final String INVALIDPATCHNAME = "--------";
	public static final String EMPTYPATCHNAME   = "        ";

	/**
	 * With pairs starting on an even index, 8..23 gives eight (high, low) nibble pairs, one per
	 * character.
	 */
	public static final int SINGLEPATCHNAMESTART = 8;
	public static final int SINGLEPATCHNAMEEND   = 24;
	
	/**
	 * Same layout as the single name range, starting at 338.
	 */
	public static final int  MULTIPATCHNAMESTART = 338;
	public static final int  MULTIPATCHNAMEEND   = 354;
	
	public static final int PATCHNAMELENGTH = 8;
	
	public static final String TYPESINGLE = "single";
	public static final String TYPEMULTI  = "multi";
	public static final String TYPENONE = "none";

	private static String STANDARDSINGLEPATCHFILENAME = "org/elritor/defaults/single.k5s";

	
	private String patchname;
	private int patchnamestart;
	private int patchnameend;
	
	private int patchno = -1;
	
	/**
	 * The data Array
	 */
	protected byte[] data;
	
	private boolean intern;
	private int patchlength;
	private int thecount = 0;
	
	/**
	 * CRC checksums
	 */
	private int crc1, crc2;

	private Basic basic;
	
	/**
	 * Constructor
	 *
	 */
	public Patch(byte[] data, int patchno) throws InvalidDataException {

		// data must be non-null and at least 8 bytes long, because setPatchno writes data[7].
		// processData is not called here. Subclasses must first set the length and name range,
		// then call it.
		this.data = data;	
		setPatchno(patchno);

		// FIXME:
		System.out.println("FIXME: BASIC Patch constructor" + thecount++);
		
	}
	
	/**
	 * FIXME... needs to be moved to where it fits best:
	 * Processes or prepares the Data, so that Parameters are usable
	 * @throws InvalidDataException when processData goes terribly wrong...
	 */
	protected synchronized void processData() throws InvalidDataException {
			
		System.out.println("Patch processData() start" + thecount++);
		// Needs patchnamestart and patchnameend to be set first.
		patchname = extractPatchName();
		basic = new Basic(this);
		
		// FIXME:
		System.out.println("FIXME: processData()" + thecount++);
		// Refreshes the checksum nibbles, so a freshly loaded patch always carries a checksum
		// matching its data.
		chkSum();
		
		System.out.println("Patch processed "  + getPatchname() + "  : " + getPatchno() + "  : " + getType());
	}

	/**
	 * FIXME testing new methods for Basic
	 * @return String patchName
	 */
	public String extractPatchName_new() {
		// basic is null until processData has run.
		return basic.getPatchName();
	}
	
	/**
	 * Methode zum extrahieren des Patch Namens aus den Rohdaten
	 * FIXME: braucht Abgleich mit Patch.class
	 */
	private String extractPatchName() {

	    int Low = 0;
	    int High = 0;

	    String retval = INVALIDPATCHNAME;
	    byte[] nb = new byte[PATCHNAMELENGTH];
	    int nothing = 0;
		

	    // erst mal nach leeren namen suchen ...
	    for(int qqq = getPatchnamestart(); qqq < getPatchnameend(); qqq++ ){
	    	// Stops at the first non-zero byte. nothing is still 0 only if the whole range is
	    	// zero.
	    	nothing = data[qqq];
	    	if ( nothing != 0 )
	    		break;
	    }
	    if ( nothing == 0 ) {
	    	return retval;
	    }

	    int pos = 0;
	    // suchen des Namens im Datenarray unter berücksichtigung der Crc Nibbles
	    for (int qqq = getPatchnamestart(); qqq <= getPatchnameend(); qqq++ ) {
	        // An even index holds the high nibble and the following odd index the low one. This
	        // relies on the range starting at an even index.
	        if ( qqq % 2 == 0){
	            High = data[qqq];
	        }
	        else {
	            Low = data[qqq];
	            // CrcCalculator.fuseNibbles joins each completed pair into one name byte.
	            nb[pos] = CrcCalculator.fuseNibbles(High, Low);
	            ++pos;
	        }
	    }

	    try {
	      retval = 	(new String (nb,"ISO-8859-1"));
	    }
	    catch (UnsupportedEncodingException use) {
	      System.out.println(use);
	    }
	    return retval;
	}


	/**
	 * Getter for the <i>data</i> Array
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Copies the <i>data</i> Array into the given array
* @param outbyte
	 */
	public void retreiveData(byte[] outbyte) {
		// outbyte must hold at least getPatchlength() bytes, or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(data,0,outbyte,0,getPatchlength());
	}

	
	/**
	 * @param data
	 * @throws InvalidDataException 
	 */
	public synchronized void setData(byte[] data) throws InvalidDataException {
		// The caller's array itself becomes the patch data, so later changes to it show up here.
		this.data = data;
		processData();
	}

	public boolean isExtern() {
		return intern;
	}

	public void setExtern(boolean intern) {
		this.intern = intern;
	}

	public String getPatchname() {
		// Decodes the name from data on every call instead of returning the cached field.
		return extractPatchName();
	}


	/**
	 * Puts the new Patch Name into the data
	 * @param patchname
	 */
	public void setPatchname(String patchname) {
		
		try {
		  putPatchName(patchname);
		}
		catch(UnsupportedEncodingException use) {
			System.err.println(use);
			return;
		}
		catch(InvalidDataException ide) {
			System.err.println(ide);
			return;
		}
		// The cached name only changes after the write succeeded.
		this.patchname = patchname;
	}

	/**
	 * puts a new name into the <i>data</i> at the correct position
	 * @param patchname
	 * @throws InvalidDataException 
	 * @throws UnsupportedEncodingException 
	 */
	private void putPatchName(String patchname) throws UnsupportedEncodingException, InvalidDataException {
		
		if (patchname == null) {
			// null becomes eight spaces.
			patchname = EMPTYPATCHNAME;
		}
		// Short names are padded to 8; only the first 8 bytes are written, so longer names are
		// cut.
		while (patchname.length() < PATCHNAMELENGTH) {
			patchname += " ";
		}
		byte[] psarr = patchname.getBytes("ISO-8859-1");
		int position = getPatchnamestart();
		
		for(int qqq = 0; qqq < PATCHNAMELENGTH; qqq++) {
			// Each character becomes two nibbles, high first, at consecutive positions. Each
			// setByte recomputes the checksum. An out-of-range position throws part way, leaving
			// earlier nibbles written.
			byte[] ni = CrcCalculator.getNibbles(psarr[qqq]);
			setByte(position++, ni[0]);
			setByte(position++, ni[1]);
		}
		
	}

	/**
	 * getter for the <i>patchno</i> @see <code>patchno</code>
	 * @return the patchno
	 */
	public int getPatchno() {
		return patchno;
	}

	/**
	 * Setter <i>patchno</i> @see <code>patchno</code>
	 * @param patchno
	 */
	public void setPatchno(int patchno) {
		this.patchno = patchno;
		// The cast keeps the low 8 bits, so -1 is stored as 0xff.
		data[7] = (byte)patchno;
	}

	/**
	 * Returns Type field (single or multi)
	 * @return type single or multi
	 */
	public String getType() {
		// Subclasses override this with TYPESINGLE or TYPEMULTI.
		return TYPENONE;
	}
		
	/**
	 * Reads a Patch from a File
	 * @param fileName String containing the name of the file to be read
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws InvalidDataException if not a Patch or problems occur Details in Text 
	 */
	public void readPatchFromFile(String fileName) throws FileNotFoundException, IOException, InvalidDataException {
		
		String msg = StringDispenser.getString("invalidPatchFile");
		
		// FIXME: special Patch for this may be needed or going to defaults FIXME
		if (data == null) {
			System.out.println("FIXME: Patch readPatchFromFile should have a Patch!!!");
			throw new InvalidDataException("FIXME: Patch readPatchFromFile should have a Patch!!!");
		}
		
		int filen = getPatchlength();
		byte[] inbyte = new byte[filen];
		
		System.out.println("filename:" + fileName+ " laenge == " + getPatchlength() + "  patchType == " + getType());
		
		File f = new File(fileName);
		// The file must be exactly one patch length.
		if (f.length() != filen) {
			throw new InvalidDataException(msg);
		}
		FileInputStream fis = new FileInputStream(f);
		try {
			fis.read(inbyte);
		}
		finally {
			fis.close();
		}
		// 0xF0 opens a MIDI System Exclusive message; 0x40 must be the manufacturer byte that
		// follows.
		if ((0xff & inbyte[0]) == 0xf0 && (0xff & inbyte[1]) == 0x40) {
			System.arraycopy(inbyte,0,data,0,filen);
			// The loaded data takes this patch's number, not the number in the file.
			data[7] = (byte)patchno;
			processData();
		}
		else {
			throw new InvalidDataException(msg);
		}
	}
	
	/**
	 * Diese Methode dumpt ein gegebenes Array in eine Datei
	 * Achtung: es wird nicht geprüft ob wirklich ein Patch vorliegt
	 * und die Datei wird umstandslos überschrieben!
	 * @param fileName: so heisst die Datei (Achtung es findet keine
	 *                  Filenamekonvention-Prüfung statt) 
	 */
	public void dumpPatchToFile(String fileName) throws FileNotFoundException, IOException {
		
		File f = new File(fileName);
		FileOutputStream fos = new FileOutputStream(f);
		// Writes the whole array, not just getPatchlength() bytes.
		try {
			fos.write(data,0,data.length);
			fos.flush();
		}
		finally {
			fos.close();
		}
		
	}

	/**
	 * Methode, mit der ein fertiger Datenstring eingelesen werden kann
	 * @param inbyte
	 */
	public void putData(byte[] inbyte) throws InvalidDataException {
		String msg = StringDispenser.getString("invalidPatchFile");
		if ((0xff & inbyte[0]) == 0xf0 && (0xff & inbyte[1]) == 0x40) {
			// inbyte must hold at least getPatchlength() bytes.
			System.arraycopy(inbyte,0,data,0,getPatchlength());
			data[7] = (byte)patchno;
			processData();
		}
		else {
			throw new InvalidDataException(msg);
		}
	}

	/**
	 * @return the start position of the patch name
	 */
	public int getPatchnamestart() {
		return patchnamestart;
	}

	/**
	 * Patchnamestart sets
	 * @param patchnamestart
	 */
	public void setPatchnamestart(int patchnamestart) {
		this.patchnamestart = patchnamestart;
	}

	
	public int getPatchnameend() {
		return patchnameend;
	}


	public void setPatchnameend(int patchnameend) {
		this.patchnameend = patchnameend;
	}

	
	public int getPatchlength() {
		return patchlength;
	}

	/**
	 * @param patchlength sets Length for the <code>Patch</code> to be created
	 */
	public void setPatchlength(int patchlength) {
		this.patchlength = patchlength;
	}

	public void setByte (int position, byte value) throws InvalidDataException {

		// Bounds come from patchlength, not from data.length.
		if (position >= 0 && position <= patchlength - 1) {
			data[position] = value;
			chkSum();
		}
		else {
			throw new InvalidDataException();
		}
	}
	
	public byte getByte(int position) throws InvalidDataException {
		if (position >= 0 && position <= patchlength - 1) {
			return data[position];
		}
		else {
			throw new InvalidDataException();
		}
	}
	
	/**
	 * Calculates the checksum over the data and writes its four
	 * nibbles into the positions before the last byte
	 *
	 */
	public void chkSum() {

		// The checksum covers data.length bytes. Its four nibbles go to the four positions before
		// the last byte, e.g. 356 to 359 for a 361-byte multi. The last byte is not touched.
		int chksum = CrcCalculator.crcCalc(data,data.length);
		byte[] nibblesum = CrcCalculator.getIntToCrcNibbles(chksum);
		
		data[data.length - 5] = nibblesum[0];
		data[data.length - 4] = nibblesum[1];
		data[data.length - 3] = nibblesum[2];
		data[data.length - 2] = nibblesum[3];
		
	}
}
