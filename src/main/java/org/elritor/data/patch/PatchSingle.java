/*
 * Builds a single-sound patch from raw bytes: the superclass takes the data and number, then the
 * name bounds and expected length are set. If the data length differs from
 * ConnectorConst.SINGLESOUNDLENGTH, the data is cleared and the patch number set to -1 before
 * InvalidDataException is thrown; otherwise processData runs.
 */
package org.elritor.data.patch;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.InvalidDataException;

public class PatchSingle extends Patch {

	/**
	 * Liest eine Single ein
	 * 
	 * @param data
	 * @param patchno
	 * @throws InvalidDataException
	 */
	public PatchSingle(byte[] data, int patchno) throws InvalidDataException {
		super(data, patchno);
		super.setPatchnamestart(SINGLEPATCHNAMESTART);
		super.setPatchnameend(SINGLEPATCHNAMEEND);
		super.setPatchlength(ConnectorConst.SINGLESOUNDLENGTH);
		if (super.data.length != ConnectorConst.SINGLESOUNDLENGTH) {
			int wl = super.data.length;
			setData(null);
			setPatchno(-1);
			throw new InvalidDataException("Malformed Singlesound Data length :" + wl + " instead of :" + ConnectorConst.SINGLESOUNDLENGTH);
		}

		processData();
	}

	/**
	 * @see org.elritor.data.patch.Patch#getType()
	 */
	public String getType() {
		return TYPESINGLE;
	}

}
