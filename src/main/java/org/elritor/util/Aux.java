/*
 * Holds the program's license texts as constants. Fields of an interface are implicitly public,
 * static and final, so any class can read them through the interface name or inherit them by
 * implementing it. The separator in nl is read from the system properties when the interface is
 * initialized.
 */
package org.elritor.util;

public interface Aux {
	// some license texts
	public String nl = System.getProperty("line.separator");
	/**
	 * Each line of this warning ends with a literal newline rather than with nl, so its line
	 * breaks are the same on every platform.
	 */
	public String LicenseTextAlpha =
		"CONGRATULATIONS, IF YOU ARE USING THIS VERSION, YOU ARE AN ALPHA TESTER."
			+ "\n"
			+ "USE IT ON YOUR OWN RISK. THIS SOFTWARE IS IN A HIGHLY ALPHA STATE AND"
			+ "\n"
			+ "NOT FOR NORMAL USAGE. IT IS HIGHLY RECOMMENDED THAT YOU MAKE "
			+ "\n"
			+ "BACKUPS OF YOUR SOUNDBANKS AND PATCHES FROM YOUR KAWAI K5 "
			+ "\n"
			+ "WITH A PROFESSIONAL BANKDUMPER / LIBRARIAN BEFORE USING THIS SOFTWARE."
			+ "\n"
			+ "IF YOU ARE IN DOUBT, CONTACT THE KAWAI MANUFACTURER PAGE FOR PROFESSIONAL SOFTWARE."
			+ "\n"
			+ "\n"
			+ "For more information and newest version of this software go to http://www.patchlib.example "
			+ "\n";

	/**
	 * These are the usage terms. Every operand is a string literal, so the whole concatenation is
	 * a compile-time constant folded into one string.
	 */
	public String LicenseText =
		"You are granted the right to use and to make an unlimited number of copies of this software."
			+ "\n"
			+ "This Version is free for non profit usage and not for commercial use and distribution."
			+ "\n"
			+ "The software is provided 'as-is'."
			+ "\n"
			+ "You are not allowed to place the software on download sites or other data"
			+ "\n"
			+ "repositories with common access for copying reason"
			+ "\n"
			+ "without mentioning the author and website www.patchlib.example, it is also not allowed "
			+ "\n"
			+ "to remove the reference of the www.patchlib.example or the author's name from the software."
			+ "\n"
			+ "No warranty of any kind is expressed or implied. "
			+ "\n"
			+ "The author will not be liable for data loss, damages, loss of profits or "
			+ "\n"
			+ "any other kind of loss while using or misusing this software."
			+ "\n"
			+ "If you want to publish your sounds on the librarypage at http://www.patchlib.example   "
			+ "\n"
			+ "email them to: library@patchlib.example "
			+ "\n"
			+ "Any suggestions, feedback and comments are welcome."
			+ "\n"
			+ "\n"
			+ "Author: Alex Sample     http://www.patchlib.example    email: developer@patchlib.example   Sat 7 June 2003";

}
