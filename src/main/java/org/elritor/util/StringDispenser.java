package org.elritor.util;

import java.util.Hashtable;

public class StringDispenser {
	
	static Hashtable ht;
	
	public static String getString(String mnemonic) {
		if ( ht == null) {
			// Once: fill hashtable
			ht = new Hashtable();
			ht.put("editviewer", "Edit View");
			ht.put("bankviewer", "Bank View");
			ht.put("libviewer", "Librarian View");
			ht.put("patchviewer", "Patch View");
			ht.put("invalidPatchFile", "This is not a valid K5 Patch File");
			ht.put("selOnePatch", "Sorry, Just Select one Patch");
		}
		// A null mnemonic makes Hashtable.get throw NullPointerException.
		String identifier = (String) ht.get(mnemonic);
		
		// An unknown key returns the key itself, so the caller always gets a non-null text.
		if ( identifier == null ) {		// could not find a matching string
			identifier = mnemonic;	// return the mnemonic identifier as code word
		}
		return identifier;
	}

}
