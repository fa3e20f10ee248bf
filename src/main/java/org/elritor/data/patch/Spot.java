package org.elritor.data.patch;

import org.elritor.data.DataConst;
import org.elritor.data.InvalidDataException;
import org.elritor.util.Aux;
import org.elritor.util.CrcCalculator;

/**
 * Representing a "Spot" in a patch that is containing
 * Information in Hi/Lo Nibbles and for S1 and S2; 
 * spots are used to get the settings from data
 * 
 * Can be initiated with a PatchPositionInfoElement,
 * and will find the spots in  the data then .....
 */
public class Spot {
	//Indikator dafuer, ob die Daten ueberhaupt mit beiden Halbbytes (Nibbles)
	//zur endgueltigen Parametereinstellung beitragen
	private boolean dataOnlyAtOnePosition = false;
	//Indikator dafuer, ob S1 und S2 dieselben Werte beitragen
	private boolean dataEqualToBothSources = false;
	//Index, an welchen Stellen (Nibble) z.B. S1 im data Array stehen
	private int[] s1 = {-1, -1};
	private int[] s2 = {-1, -1};
	//Name des Parameters (Farbauswahl, Transpose, etc.)
	private String parameterName = null;
	//Sektion in welcher der Parameter angesiedelt wird - die Sektionen sind
	//hart als Integer codiert  (siehe SECTIONS[])
	private int patchSection = -1;
	//erlaubte Grenzen/Ranges fuer Zahlenwerte; bei Anlegen des Objektes auf Ursprung setzen
	private int rangeFrom = -512;
	private int rangeTo = -512;
	
	//eigener Spot fuer die Bit-Information
	private Spot bitSpot = null;

	/**
	 * @param ppi
	 */
	public Spot(PatchPositionInfoElement ppi) {
		// The flags and range come only from the first element of a name. Elements merged later
		// through setSpotData add positions but never change these.
		this.patchSection = ppi.getSection();
		this.parameterName = ppi.getName();
		this.rangeFrom = ppi.getIntRangeFrom();
		this.rangeTo = ppi.getIntRangeTo();
		this.dataOnlyAtOnePosition = DataConst.getDataPositionNo(DataConst.ALL) == ppi.getDataPosition();
		this.dataEqualToBothSources = DataConst.getSignalSourceNo(DataConst.BOTH) == ppi.getSignalSource();
		setSpotData(ppi);
	}

	/**
	 * Adds one element's position to the slots; it is called once per element of the same section
	 * and name. For the "ALL" data position, slot 1 and then slot 0 get the same byte.
	 */
	public void setSpotData(PatchPositionInfoElement ppi) {
		int source = ppi.getSignalSource();
		int datapos = ppi.getDataPosition();
		int patchpos = ppi.getPatchPosition();
		
		switch (source) {
				case 0 :
					if (datapos == DataConst.getDataPositionNo(DataConst.ALL)) {
						this.s1[1] = patchpos;
						datapos = 0;
					}
					this.s1[datapos] = patchpos;
					break;
				case 1 :
					if (datapos == DataConst.getDataPositionNo(DataConst.ALL)) {
						this.s2[1] = patchpos;
						datapos = 0;
					}
					this.s2[datapos] = patchpos;
					break;
				case 2 :
					if (datapos == DataConst.getDataPositionNo(DataConst.ALL)) {
						this.s1[1] = patchpos;
						this.s2[1] = patchpos;
						datapos = 0;
					} 
					this.s1[datapos] = patchpos;
					this.s2[datapos] = patchpos;
					break;
				default :
					break;
	        }
		}

	/**
	 * Both limits are inclusive. While both are still -512, only -512 passes.
	 */
	public boolean isValid(int val) {
		return (val >= this.rangeFrom && val <= this.rangeTo);
    }
	
	/**
	 * @return String
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Spot: ");
		sb.append("s1[0][1] = ");
		sb.append(this.s1[0] >= 0 ? Integer.toHexString(this.s1[0]) : Integer.toString(this.s1[0]));
		sb.append(":");
		sb.append(this.s1[1] >= 0 ? Integer.toHexString(this.s1[1]) : Integer.toString(this.s1[1]));
		sb.append(" s2[0][1] = ");
		sb.append(this.s2[0] >= 0 ? Integer.toHexString(this.s2[0]) : Integer.toString(this.s2[0]));
		sb.append(":");
		sb.append(this.s2[1] >= 0 ? Integer.toHexString(this.s2[1]) : Integer.toString(this.s2[1]));
		sb.append(Aux.nl);
		sb.append(" dataOnlyAtOnePosition:");
		sb.append(this.dataOnlyAtOnePosition);
		sb.append(" dataEqualToBothSources:");
		sb.append(this.dataEqualToBothSources);
		sb.append(" parameterName:");
		sb.append(this.parameterName);
		sb.append(Aux.nl);
		sb.append(" Section:");
		if (patchSection >= 0 && patchSection < DataConst.SECTIONS.length) {
			sb.append(DataConst.SECTIONS[patchSection]);
		} else {
			sb.append("NONE");
		}
		sb.append(" rangeFrom:");
		// Masking to three hex digits shows -512 as e00 and -1 as fff.
		sb.append(Integer.toHexString(0xFFF & this.rangeFrom));
		sb.append(" rangeTo:");
		sb.append(Integer.toHexString(0xFFF & this.rangeTo));
		sb.append(Aux.nl);
		sb.append("------------------------------------------------");
		sb.append(Aux.nl);
		return sb.toString();
	}

	/**
	 * @param patch
	 * @param high_byte_pos
	 * @param low_byte_pos
	 * @return
	 */
	private int getS(Patch patch, int high_byte_pos, int low_byte_pos) {
		// On InvalidDataException the trace is printed and 0 is returned, which cannot be told
		// apart from a stored 0.
		int retval = 0;
		try {
			if (this.dataOnlyAtOnePosition) {
				retval = patch.getByte(high_byte_pos);
			} else {
				retval = CrcCalculator.fuseNibbles(patch.getByte(high_byte_pos), patch.getByte(low_byte_pos));
			}
		} catch (InvalidDataException ide) {
			ide.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * @return int Bedeutung des Parameters gemaess den Valuerange Angaben
	 */
	public int getS1(Patch patch) {
		if (this.dataOnlyAtOnePosition) {
			return getS(patch, this.s1[0], this.s1[1]);
		} else {
			return getS(patch, this.s1[0], this.s1[1]);
		}
	}

	/**
	 * @return int Bedeutung des Parameters gemaess den Valuerange Angaben
	 */
	public int getS2(Patch patch) {
		// For single-position data, S2 is also read from the s1 slots.
		if (this.dataOnlyAtOnePosition) {
			return getS(patch, this.s1[0], this.s1[1]);
		} else {
			return getS(patch, this.s2[0], this.s2[1]);
		}
	}

	public int[] getS1AndS2(Patch patch) {
		return new int[]{getS1(patch), getS2(patch)};
	}
	
	/**
	 * @param value
	 * @throws InvalidDataException
	 */
	public void setS1(int value, Patch patch) throws InvalidDataException {
		// The range check runs before any byte is written, so a rejected value leaves the patch
		// unchanged.
		if (value >= this.rangeFrom && value <= this.rangeTo) {
			setPatchData(value, true, patch);
		} else {
			throw new InvalidDataException();
		}
	}

	/**
	 * @param value
	 * @throws InvalidDataException
	 */
	public void setS2(int value, Patch patch) throws InvalidDataException {
		if (value >= this.rangeFrom && value <= this.rangeTo) {
			setPatchData(value, false, patch);
		} else {
			throw new InvalidDataException();
		}
	}
	
	/**
	 * @param value
	 * @throws InvalidDataException 
	 */
	public void setBoth(int value, Patch patch) throws InvalidDataException {
		// Both calls use the same range, so setS2 can only fail inside setByte, after S1 is
		// already written.
		setS1(value, patch);
		setS2(value, patch);
	}
	
	private void setPatchData(int value, boolean setS1, Patch patch) throws InvalidDataException {
		byte[] ba = CrcCalculator.getNibbles(value);
		// Single-position data always goes to s1[0], also for S2, and keeps only the low eight
		// bits: 0x1A5 is stored as 0xA5.
		if (this.dataOnlyAtOnePosition) {
			patch.setByte(s1[0], (byte)(0xFF & value));
		} else {
			byte valuehigh = ba[0];
			byte valuelow = ba[1];
			patch.setByte((setS1?this.s1[0]:this.s2[0]), valuehigh);
			patch.setByte((setS1?this.s1[1]:this.s2[1]), valuelow);
		}

	}

	public int getRangeFrom() {
		return this.rangeFrom;
	}
	public int getRangeTo() {
		return this.rangeTo;
	}

}
