package org.elritor.data.patch;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.InvalidDataException;

/**
 * A Patch that comes in Multi Mode.
 * 
 *
 */
public class PatchMulti extends Patch {

	

	/**
	 * @param data
	 * @throws InvalidDataException 
	 */
	public PatchMulti(byte[] data, int patchno) throws InvalidDataException {
		// Writes data[7] before the length check, so null or very short data fails in the
		// superclass.
		super(data, patchno);
		// Length and name range must be set before processData decodes the name.
		setPatchlength(ConnectorConst.MULTISOUNDLENGTH);
		setPatchnamestart(MULTIPATCHNAMESTART);
		setPatchnameend(MULTIPATCHNAMEEND);
		// Multi data must be exactly 361 bytes.
		if (this.data.length != ConnectorConst.MULTISOUNDLENGTH) {
			int wl = this.data.length;
			// reset the patch number while the data is still present, then drop the data
			super.setPatchno(-1);
			this.data = null;
			throw new InvalidDataException("Malformed Multisound Data length :"+wl+" instead of :"+ ConnectorConst.MULTISOUNDLENGTH);
		}
		processData();
	}
	
	
	/**
	 * Returns Type field (single or multi)
	 * @return type single or multi
	 */
	public String getType() {
		return TYPEMULTI;
	}
	
}
