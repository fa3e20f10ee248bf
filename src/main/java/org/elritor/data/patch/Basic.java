package org.elritor.data.patch;

import java.io.UnsupportedEncodingException;

import org.elritor.data.DataConst;
import org.elritor.data.InvalidDataException;

/**
 * This is a wrapper class for a Patch, which encapsulates all Basic parameters in the
 * corresponding Section of the manual
 * 
 * This class provides access methods to all Basic Parameters (S1 and S2 if available) of a Patch.
 * It also establishes the link between the <i>Symbolic</i> description in the manual and 
 * the <i>Real</i> location in the sysEx Data Array 
 * 
 */


public class Basic {
	
  /**
   * Cached result of getPatchName; reset to "--------" at the start of every call.
   */
  private String name;
	private Spot[] nameSpots;
	private Spot mode;
	private Spot vol;


	private Spot por_spd;
	private Spot bal;
	private Spot delay;
	private Spot pedal;
	private Spot p_dep;
	private Spot wheel;
	private Spot w_dep;
  
  private Patch patch;
	
  
  /**
   * Creator for a Basic Wrapper for a <code>Patch</code>
   * @param patch the patch that should be handled as basic
   */
  public Basic(Patch patch) {
		// Spot lookups only resolve positions inside the BASIC section; the patch's data is read
		// at each getter call, not here.
		this.patch = patch; 
		getSpots();

	}
	
  /**
   * sets up all references to <code>Spot</code>s for this <code>Basic</code> wrapper
   */
	private void getSpots() {
		name = Patch.INVALIDPATCHNAME;
		
		SpotFactory sf = SpotFactory.getInstance();
		nameSpots = new Spot[Patch.PATCHNAMELENGTH];
		for (int qq = 0; qq < Patch.PATCHNAMELENGTH; qq++) {
			// Name spots are keyed "NAME1" to "NAME8", one spot per character.
			nameSpots[qq] = sf.getSpot ( DataConst.getSectionNo(DataConst.BASIC) , "NAME" + Integer.toString(qq + 1));		
		}
		
		String VOL = "VOL";
		String BAL = "BAL";
		String DELAY = "DELAY";
		String PDEP = "PDEP";
		String WDEP = "WDEP";
		String PEDAL = "PEDAL";
		String WHEEL = "WHEEL";
		String POR_SPD = "POR/SPEED";
		String MODE = "MODE";
				
		mode = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , MODE );		
		vol  = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , VOL  );		
		
		por_spd = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , POR_SPD );
		
		bal   = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , BAL   );		
		delay = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , DELAY );		
		
		pedal = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , PEDAL );		
		p_dep = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , PDEP  );		
		
		wheel = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , WHEEL );		
		w_dep = sf.getSpot( DataConst.getSectionNo(DataConst.BASIC) , WDEP  );		
		
	}
	
	/**
	 * Returns the current Patch Name
	 * present mimic -- gets patch name from <i>data</i>
	 * @return the name of the patch
	 */
	public String getPatchName() {
		byte[] nb = new byte[Patch.PATCHNAMELENGTH];
		name = Patch.INVALIDPATCHNAME;
		boolean isaname = false;
		
		for (int qq = 0; qq < Patch.PATCHNAMELENGTH; qq++) {
			// The name is read from S1 only.
			int val = nameSpots[qq].getS1(this.patch);
			System.out.print ( Integer.toHexString(val) + ":" );
			// Only the low 8 bits are kept, so each spot yields exactly one byte of the name.
			nb[qq] = (byte) ( 0xff & val );
			// The name counts as present only if some character is above 0x20 (space). A name of
			// spaces or control bytes returns "--------".
			if (val > 0x20) {
				isaname = true;
			}
		}
		System.out.println("");
		
		if (isaname) {
			try {
				// ISO-8859-1 maps each byte to exactly one char, so the result always has 8
				// characters.
				name = new String(nb, "ISO-8859-1");
			}
			catch (UnsupportedEncodingException use) {
			  // Java always supports ISO-8859-1, so this branch is not reached in practice; if it
			  // were, "--------" would be returned.
			  System.out.println(use);
			}
		}
		System.out.println(name);
		return name; 		
	}
	
	/**
	 * changes the patch name in the <i>data</i> array through the name spots;
	 * padded and cut to 8 characters as Patch.setPatchname does
	 * @param nname	the new name
	 * @throws InvalidDataException for a character out of the spots' range
	 */
	public void setPatchName(String nname) throws InvalidDataException {
		if (nname == null) {
			nname = Patch.EMPTYPATCHNAME;
		}
		while (nname.length() < Patch.PATCHNAMELENGTH) {
			nname += " ";
		}
		for (int qq = 0; qq < Patch.PATCHNAMELENGTH; qq++) {
			nameSpots[qq].setS1(nname.charAt(qq), this.patch);
		}
	}
		
	/**
	 * gets the algorithm / mode Number
	 * @return the mode
	 */
	public int getMode(){
		// Reads S1 only, while setMode writes through setBoth.
		return mode.getS1(this.patch);
	}
	
	/**
	 * sets the <i>mode</i> for this <code>Basic</code>
	 * stored in Spot
	 * @param nmode
	 * @throws InvalidDataException
	 */
	public void setMode(int nmode) throws InvalidDataException {
		mode.setBoth(nmode, this.patch);
	}

	/**
	 * @return the vol
	 */
	public int getVol() {
		return vol.getS1(this.patch);
	}

	/**
	 * @param nvol the vol to set
	 * @throws InvalidDataException
	 */
	public void setVol(int nvol) throws InvalidDataException {
		vol.setBoth(nvol, this.patch);
	}

	/**
	 * Portamento Getter
	 * @return the por
	 */
	public int getPor() {
		// Shares the POR/SPEED spot with getPorSpd, so both getters return the same value.
		return por_spd.getS1(this.patch);
	}

	/**
	 * @param npor the por_spd to set
	 * @throws InvalidDataException
	 */
	public void setPor(int npor) throws InvalidDataException {
		// Writes the same spot as setPorSpd.
		por_spd.setBoth(npor, this.patch);
	}

	/**
	 * Portamento Speed Getter
	 * @return the por_spd
	 */
	public int getPorSpd() {
		return por_spd.getS1(this.patch);
	}

	/**
	 * @param npor_spd the por_spd to set
	 * @throws InvalidDataException
	 */
	public void setPorSpd(int npor_spd) throws InvalidDataException {
		por_spd.setBoth(npor_spd, this.patch);
	}

	/**
	 * Returns the balance Value
	 * @return the bal
	 */
	public int getBal() {
		return bal.getS1(this.patch);
	}

	/**
	 * @param nbal the bal to set
	 * @throws InvalidDataException 
	 */
	public void setBal(int nbal) throws InvalidDataException {
		bal.setBoth(nbal, this.patch);
	}
	
	/**
	 * @param S1 which to get the delay from, <code>true</code> means S1
	 * <code>false</code> means S2
	 * @return the delay
	 */
	public int getDelay(boolean S1) { 
		// true selects S1, false selects S2.
		return (S1 ? delay.getS1(this.patch) : delay.getS2(this.patch));
	}

	/**
	 * @param S1 which to set the delay to
	 * @param ndelay the new delay value
	 * @throws InvalidDataException
	 */
	public void setDelay(boolean S1, int ndelay) throws InvalidDataException {
  		// Only the chosen section is written; the other keeps its value.
  		if (S1) {
			delay.setS1(ndelay, this.patch);
  		}
  		else {
			delay.setS2(ndelay, this.patch);
  		}
	}
	
	/**
	 * @param S1 which to get the Pedal from, <code>true</code> means S1
	 * <code>false</code> means S2
	 * @return the pedal
	 */
	public int getPedal(boolean S1) {
		return (S1 ? pedal.getS1(this.patch) : pedal.getS2(this.patch));
	}

	/**
	 * @param S1 which to set the pedal to
	 * @param npedal the new pedal value
	 * @throws InvalidDataException
	 */
	public void setPedal(boolean S1, int npedal) throws InvalidDataException {
  		if (S1) {
			pedal.setS1(npedal, this.patch);
  		}
  		else {
			pedal.setS2(npedal, this.patch);
  		}
	}

	/**
	 * @param S1 which to get the Pdep from, <code>true</code> means S1
	 * <code>false</code> means S2
	 * @return the pdep
	 */
	public int getPdep(boolean S1) {
		return (S1 ? p_dep.getS1(this.patch) : p_dep.getS2(this.patch));
	}
	
	/**
	 * @param S1 which to set the Pdep for
	 * @param npdep to set the value
	 * @throws InvalidDataException
	 */
	public void setPdep(boolean S1, int npdep) throws InvalidDataException {
  		if (S1) {
			p_dep.setS1(npdep, this.patch);
  		}
  		else {
			p_dep.setS2(npdep, this.patch);
  		}
	}

	/**
	 * @param S1 which to get the wheel from, <code>true</code> means S1
	 * <code>false</code> means S2
	 * @return the wheel
	 */
	public int getWheel(boolean S1) {
		return (S1 ? wheel.getS1(this.patch) : wheel.getS2(this.patch));
	}
	
	/**
	 * @param S1 which to set the wheel to
	 * @param nwheel wheel value to set
	 * @throws InvalidDataException
	 */
	public void setWheel(boolean S1, int nwheel) throws InvalidDataException {
  		if (S1) {
			wheel.setS1(nwheel, this.patch);
  		}
  		else {
			wheel.setS2(nwheel, this.patch);
  		}
	}

	/**
	 * @param S1 which to get the Wdep from, <code>true</code> means S1
	 * <code>false</code> means S2
	 * @return the wdep
   */public int getWdep(boolean S1) {
		return (S1 ? w_dep.getS1(this.patch) : w_dep.getS2(this.patch));
	}


	/**
	 * @param S1
	 * @param nwdep
	 * @throws InvalidDataException
	 */
	public void setWdep(boolean S1, int nwdep) throws InvalidDataException {
  		if (S1) {
			w_dep.setS1(nwdep, this.patch);
  		}
  		else {
			w_dep.setS2(nwdep, this.patch);
  		}
	}
  
}
