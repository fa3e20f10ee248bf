package org.elritor.util;

import org.elritor.data.InvalidDataException;
import org.elritor.data.patch.Patch;
import org.elritor.data.patch.PatchMulti;
import org.elritor.data.patch.PatchSingle;

/**
 * This class is basically a Singleton for picking up data in a convenient way up and down the GUI<br>
 * The user picks up a patches to apply to all kinds of incarnations<br>
 * This is the place to pick them up<br> 
 * The reason for the Basket is that the GUIcomponents need to be isolated<br>
 * This is the reason also to conflate knowledge of the structures in one place 
 * <p><b>
 * Dependencies:</b><br>
 * <br><tt>	Patch.java<br>
 * 	PatchSingle.java<br>
 * 	PatchMulti.java<br></tt>
 * 
 * <p><b>
 * Access:</b><br>
 * To be imported<br>
 */
public class Basket {

	/**
	 * The getters and setters are not synchronized; only the creation of the instance is.
	 */
	private static Basket _instance = null;
	private PatchSingle singlePatch = null;
	private PatchMulti multiPatch = null;
	private Patch[] singlePatchArr;
	private Patch[] multiPatchArr;
	
	
	/**
	 * get the single Instance of this class
	 * but make sure we have only one
	 *
	 */
	public synchronized static Basket getInstance() {
		if( _instance == null )  { _instance = new Basket();}
		return _instance;
	}
	
	
	private Basket() {
		init();
	}
	
	private void init() {
		System.out.println("FIXME init Basket");
	}
	
	/**
	 * Clears all four slots. The instance itself stays and is reused by getInstance.
	 */
	public void releaseAll() {
		System.out.println("FIXME init Basket");
		singlePatch = null;
		multiPatch = null;
		singlePatchArr = null;
		multiPatchArr = null;
	}
	
	
	protected void finalize() {
		releaseAll();
	}
	

	/**
	 * Each call gives a copy of its own, so every paste adds its own patch.
	 */
	public PatchSingle getSinglePatch() {
		return (PatchSingle)copyOf(singlePatch);
	}

	public void setSinglePatch(PatchSingle singlePatch) {
		this.singlePatch = singlePatch;
	}

	public PatchMulti getMultiPatch() {
			return (PatchMulti)copyOf(multiPatch);
		}
	
	public void setMultiPatch(PatchMulti multiPatch) {
			this.multiPatch = multiPatch;
	}

	public Patch[] getSinglePatchArr() {
		return singlePatchArr;
	}
	
	/**
	 * The array is stored as given, not copied, so later changes by the caller show here.
	 */
	public void setSinglePatchArr(Patch[] singlePatchArr) {
			this.singlePatchArr = singlePatchArr;
	}

	public Patch[] getMultiPatchArr() {
		return multiPatchArr;
	}
	
	public void setMultiPatchArr(Patch[] multiPatchArr) {
			this.multiPatchArr = multiPatchArr;
	}	
	
	/**
	 * The argument only selects the slot by type; its content is ignored. Null or any non-single
	 * patch returns the multi slot.
	 */
	public Patch getPatch(Patch p) {
		if ( p instanceof PatchSingle ) {
			return getSinglePatch();
		} else {
			return getMultiPatch();
		}
	}

	/**
	 * Keeps a copy of the patch as it is now. Null, or any Patch that is neither single nor multi,
	 * clears the multi slot.
	 */
	public void setPatch(Patch p) {
		p = copyOf(p);
		if ( p instanceof PatchSingle ) {
			setSinglePatch((PatchSingle)p);
		} else {
			setMultiPatch((PatchMulti)p);
		}
	}

	/**
	 * A patch of its own holding the data as they are now; null for null.
	 */
	private Patch copyOf(Patch p) {
		try {
			if ( p instanceof PatchSingle ) {
				return new PatchSingle(p.getData().clone(), p.getPatchno());
			} else if ( p instanceof PatchMulti ) {
				return new PatchMulti(p.getData().clone(), p.getPatchno());
			}
		} catch (InvalidDataException ide) {
			System.out.println(ide);
		}
		return null;
	}
}
