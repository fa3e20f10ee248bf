package org.elritor.util;

import java.io.File;
import java.io.FileInputStream;

public class CrcCalculator {
	
	public static final int  bignumber = 23100;
	
	private String datadir = "org/elritor/defaults/tmp/moredata/";
	
	public void subTest(String[] dir)
	{
		// The directory must end with a separator, because file names are appended to it directly.
		if (dir != null && dir.length > 0 ) datadir = dir[0];

		try {
			File fl = new File (datadir);
			// list() returns null when datadir is not a directory; the loop then throws and the
			// catch prints it.
			String [] farr = fl.list();
			for (int x=0; x< farr.length; x++) {
				filing(farr[x]);
			}
					
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		
	}


	private static int  addHiLo ( byte Hi , byte Lo ) 
	{
		
		// Lo becomes the high byte, so addHiLo(0x34, 0x12) gives 0x1234.
		return fuseBytes(Lo, Hi);
			
	}


	private void filing(String fileName) throws Exception
	{
		
		File f = new File (datadir+fileName);
		int filen = (int)f.length();
		byte [] inbyte=  new byte [filen] ;
		
		FileInputStream fis = new FileInputStream(f);
		fis.read(inbyte);
		fis.close();
		System.out.println("File:"+fileName+" crc:"+Integer.toHexString(crcCalc(inbyte, filen)));
		
	}

	/**
	 * Calculates the two byte (16 bit) check value of the patchData Array and returns it.
	 * The nibble pairs from byte 8 up to filen-5 are fused into bytes, taken two at a time
	 * as little endian words and summed; the result is bignumber minus that sum, masked to 16 bit.
	 * @param patchData The byte[] with midi patchdata
	 * @param filen Length of the patchdata array 
	 * 
	 * @return int with the CRC value 
	 */

	public static int crcCalc(byte[]patchData, int filen) {

		byte [] inbyte=  patchData ;
		int k=0;
		int result =0;
		byte Li=(byte)0x00, Re=(byte)0x00;

		fuseNibbles(inbyte[filen - 5],inbyte[filen - 4]);		// HiCRC
		fuseNibbles(inbyte[filen - 3],inbyte[filen - 2]);		// LoCRC
		

		// j advances twice per pass, reading the nibble pair at j and j+1.
		for (int j=8; j< filen-5; j++) {

			byte b = fuseNibbles(inbyte[j++],inbyte[j]);		// nibbles

			// Only pairs lying wholly before the checksum nibbles count; an odd fused byte at the
			// end is dropped.
			if ( j < filen-5 ) {
				if ( k % 2 == 0 ) {
					Li = b;
				} else {
					Re = b;
					result +=addHiLo(Li,Re);
				}
			}
			k++;
		}
		
		// Example: a sum of 0x0100 gives 23100 - 256 = 22844 = 0x593C. A sum above bignumber wraps
		// through the mask.
		return 0xffff & (bignumber - (result & 0xffff ));
	}

	/**
	 * Calculates the bigInt to CRC-Nibbles Int to bigendian 4 nibble crc
	 * @param value int value to convert to CRC Nibbles eg. 0x5a70 
	 * @return calculated array[4] of nibbles in bigendian eg. 0x05 0x0a 0x07 0x00
	 */
	 public static byte [] getIntToCrcNibbles(int value) {
	
	 	byte [] twoBytes = getBytes(value);
	 	byte [] upperNibbles = getNibbles(twoBytes[0]);
	 	byte [] lowerNibbles = getNibbles(twoBytes[1]);
	
	 	byte  [] back =  new byte []  { upperNibbles[0], upperNibbles[1], lowerNibbles[0], lowerNibbles[1]} ;
	 	return back;
	 }
	
	
	public static byte [] getBytes (int value) {
			
			int high = 0xff00 & value;
			high >>=8;
			int low = 0xff & value;
			return new byte []	{ (byte) high, (byte) low };
	
		}
		
	/**
	 * Returns an array with the high and the low nibble of the lowest byte of value
	 * @param value
	 * @return
	 */
	public static byte [] getNibbles(int value) {
			
			// Byte arguments are sign-extended, but the masks keep only the low 8 bits: (byte)0x9C
			// gives {0x09, 0x0C}.
			int high = (0xf0 & value);
			high >>=4;
			int low = (0xf & value); 
			return new byte  [] { (byte)high, (byte)low };
	
			
		}
		
	
	/**
	 * High Nibbles delivering the HiHex value, the high byte is masked from extra bits, the low nibble is put to the right
	 */
	public static byte fuseNibbles( int high, int low) {			// make a byte of two nibbles

			 int Low = low; 
			 int High = high; 
			 int HiLo = 0;

			High <<= 4;
			HiLo = High | Low;			
			return (byte) (0xff & HiLo);
				

	}
		
	/**
	 * fuses 2 bytes into 1 int
	 * @param high
	 * @param low
	 * @return
	 */
	public static int fuseBytes(byte high, byte low) {						// make unsignedInt 
		

		 int Low = low, 
		     High = high, 
		     HiLo = 0;
		High <<= 8;												// shift 1 byte
		// Example: bytes 0x80 and 0xFF give 0x80FF, not a negative value.
		HiLo = (0xff00 & High ) | (0xff & Low);			// mask out signed extra bits
		return 0xffff &  HiLo;
	
	}


	public static void main(String[] args) {
		CrcCalculator crcTest = new CrcCalculator();
		crcTest.subTest(args);
	}
	
}
