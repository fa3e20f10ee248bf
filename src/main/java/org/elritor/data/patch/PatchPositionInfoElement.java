/*
 * Holds the description of one patch byte position and converts it to and from one caret-separated
 * text line. The description covers its nibble and signal source, section, parameter name, value
 * range, bit setting, display names and default byte. toString writes all 28 fields in a fixed
 * order, and setElementFromLine reads them back in that same order through nextFromLine, so both
 * lists must change together. The String-taking numeric and boolean setters leave the current
 * value untouched on null or blank input, so empty fields keep the field initializers.
 * getIntRangeFrom and getIntRangeTo turn the hex range texts into numbers.
 */
package org.elritor.data.patch;

import java.util.StringTokenizer;

public class PatchPositionInfoElement {

    //singleinfo.txt wird mit Excel erzeugt, sinngemäß gehen die Daten für
    //diese Klasse so rein und so raus:
    //0^0^2^2^0^null^0^0^0^null^false^80^null^null^null^null^null^null^null^null^null^null^null^null^null^null^null^ff^


    private int patchPosition = -1;
    private int dataPosition = 2;
    private int signalSource = 2;
    private int section = 0;
    private String name;
    private String editViewPosition = "0";
    private String rangeFrom = "0";
    private String rangeTo = "0";
    private String ranges;
    private boolean bitsetter = false;
    private String bitsetValue = "80";
    private String dataName1;
    private String dataName2;
    private String dataName3;
    private String dataName4;
    private String dataName5;
    private String dataNameCardValue1;
    private String dataNameCardValue2;
    private String dataNameCardValue3;
    private String dataNameCardValue4;
    private String dataNameCardValue5;
    private String dataNameEditValue1;
    private String dataNameEditValue2;
    private String dataNameEditValue3;
    private String dataNameEditValue4;
    private String dataNameEditValue5;
    /**
     * Kept as a signed byte; its text form is hex, so "ff" is stored as -1.
     */
    private byte defaultValue;

    /**
     * Used both as the separator written by toString and as the tokenizer delimiter when parsing;
     * a StringTokenizer treats every character of this string as a delimiter.
     */
    public final static String delim = "^";

    public PatchPositionInfoElement() {
    }

    /**
     * Only the position is set; every other field keeps its initializer until a setter or
     * setElementFromLine changes it.
     */
    public PatchPositionInfoElement(int position) {
        patchPosition = position;
    }

    /**
     * erzeugt einen String zurück, der sinngemäß in etwa so aussieht:
     * "0^0^2^2^0^null^0^0^0^null^false^80^null^null^null^null^null^null^null^null^null^null^null^null^null^null^null^ff^"
     * also in der Reihenfolge der Datenfelder, mit dem Trennzeichen '^'
     * Dies in Hinblick auf Import per Copy und Paste von/nach Excel
     * 
     * @return String; in der oben gezeigten Form
     */
    public String toString() {
        // Each field is followed by the delimiter, including the last, so a line ends with '^'.
        // Null strings are written as the text "null", which setElementFromLine later hands back
        // as the string "null", not as null.
        StringBuffer sb = new StringBuffer();
        sb.append(patchPosition);
        sb.append(delim);
        // The hex copy of the position is only written; setElementFromLine reads and drops it, so
        // the decimal field decides the position. Example: position 26 gives "26^1a^".
        sb.append(Integer.toHexString(patchPosition));
        sb.append(delim);
        sb.append(this.dataPosition);
        sb.append(delim);
        sb.append(signalSource);
        sb.append(delim);
        sb.append(section);
        sb.append(delim);
        sb.append(name);
        sb.append(delim);
        sb.append(editViewPosition);
        sb.append(delim);
        sb.append(rangeFrom);
        sb.append(delim);
        sb.append(rangeTo);
        sb.append(delim);
        sb.append(ranges);
        sb.append(delim);
        sb.append(bitsetter);
        sb.append(delim);
        sb.append(bitsetValue);
        sb.append(delim);
        sb.append(dataName1);
        sb.append(delim);
        sb.append(dataName2);
        sb.append(delim);
        sb.append(dataName3);
        sb.append(delim);
        sb.append(dataName4);
        sb.append(delim);
        sb.append(dataName5);
        sb.append(delim);
        sb.append(dataNameCardValue1);
        sb.append(delim);
        sb.append(dataNameCardValue2);
        sb.append(delim);
        sb.append(dataNameCardValue3);
        sb.append(delim);
        sb.append(dataNameCardValue4);
        sb.append(delim);
        sb.append(dataNameCardValue5);
        sb.append(delim);
        sb.append(dataNameEditValue1);
        sb.append(delim);
        sb.append(dataNameEditValue2);
        sb.append(delim);
        sb.append(dataNameEditValue3);
        sb.append(delim);
        sb.append(dataNameEditValue4);
        sb.append(delim);
        sb.append(dataNameEditValue5);
        sb.append(delim);
        // For example, -1 widens to "ffffffff" and is cut to "ff", while 5 stays "5" with a single
        // digit.
        String s = Integer.toHexString(this.defaultValue);
        // negative Bytes werden vorzeichenerweitert; nur die letzten zwei Hex-Stellen behalten
        if (s.length()>2) {
        	s = s.substring(s.length()-2);
        }
        sb.append(s);
        sb.append(delim);
        return sb.toString();
    }

    /**
     * Reads one field from a tokenizer that also returns delimiters as tokens. If the next token
     * is a delimiter, the field was empty: null is returned and that delimiter is consumed.
     * Otherwise the value is returned and the delimiter after it is skipped. Example: "5^^x^"
     * yields "5", then null, then "x". A value must be followed by a delimiter, or the skip call
     * throws NoSuchElementException. Once tokens run out every call returns null, so on a short
     * line the numeric fields keep their values while plain String fields become null.
     */
    private String nextFromLine(StringTokenizer st) {
        if (!st.hasMoreTokens()) {
            return null;
        }
        String retval = st.nextToken();
        if (retval.equals(delim)) {
            return null;
        } else {
            st.nextToken();
            return retval;
        }
    }

    private String nextFromLine_wrong(StringTokenizer st) {
        if (!st.hasMoreTokens()) {
            return null;
        }
        String retval = st.nextToken();
        return retval;
    }

    /**
     * The calls must stay in the order in which toString writes the fields; line must not be null,
     * since the tokenizer is built from it.
     */
    public void setElementFromLine(String line) {
        StringTokenizer st = new StringTokenizer(line, delim, true);
        setPatchPosition(nextFromLine(st));
        // Consumes the hex copy of the position without storing it.
        nextFromLine(st);//das Hex
        setDataPosition(nextFromLine(st));
        setSignalSource(nextFromLine(st));
        setSection(nextFromLine(st));
        setName(nextFromLine(st));
        setEditViewPosition(nextFromLine(st));
        setRangeFrom(nextFromLine(st));
        setRangeTo(nextFromLine(st));
        setRanges(nextFromLine(st));
        setBitsetter(nextFromLine(st));
        setBitsetValue(nextFromLine(st));
        setDataName1(nextFromLine(st));
        setDataName2(nextFromLine(st));
        setDataName3(nextFromLine(st));
        setDataName4(nextFromLine(st));
        setDataName5(nextFromLine(st));
        setDataNameCardValue1(nextFromLine(st));
        setDataNameCardValue2(nextFromLine(st));
        setDataNameCardValue3(nextFromLine(st));
        setDataNameCardValue4(nextFromLine(st));
        setDataNameCardValue5(nextFromLine(st));

        setDataNameEditValue1(nextFromLine(st));
        setDataNameEditValue2(nextFromLine(st));
        setDataNameEditValue3(nextFromLine(st));
        setDataNameEditValue4(nextFromLine(st));
        setDataNameEditValue5(nextFromLine(st));

        // The last field is parsed as hex into a byte.
        setDefaultValue(nextFromLine(st));
    }

    /**
     * @return int Position im Patch, NICHT im Editierfenster
     */
    public int getPatchPosition() {
        return patchPosition;
    }

    /**
     * Position im Patch, NICHT im Editierfenster
     * 
     * @param patchPosition
     */
    public void setPatchPosition(int patchPosition) {
        this.patchPosition = patchPosition;
    }

    /**
     * Null or blank text keeps the current position. Any other text is parsed untrimmed as a
     * decimal integer, so letters or surrounding spaces make Integer.parseInt throw
     * NumberFormatException.
     */
    public void setPatchPosition(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.patchPosition = Integer.parseInt(spos);
    }

    /**
     * Position im Patch (innerhalb des 4bit/nibble
     * zusammengefassten HB/BL), NICHT im Editierfenster
     * 
     * @return int Datenposition
     */
    public int getDataPosition() {
        return dataPosition;
    }

    /**
     * Position im Patch (innerhalb des 4bit/nibble
     * zusammengefassten HB/BL), NICHT im Editierfenster
     * 
     * @param dataPosition Datenposition
     */
    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    /**
     * Same null, blank and parsing rules as setPatchPosition(String).
     */
    public void setDataPosition(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.dataPosition = Integer.parseInt(spos);
    }

    /**
     * @return int Signalquelle
     */
    public int getSignalSource() {
        return signalSource;
    }

    /**
     * @param signalSource Signalquelle
     */
    public void setSignalSource(int signalSource) {
        this.signalSource = signalSource;
    }

    /**
     * Same null, blank and parsing rules as setPatchPosition(String).
     */
    public void setSignalSource(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.signalSource = Integer.parseInt(spos);
    }

    /**
     * @return int
     */
    public int getSection() {
        return section;
    }

    /**
     * @param section Bereich/Section im Patch
     */
    public void setSection(int section) {
        this.section = section;
    }

    /**
     * Same null, blank and parsing rules as setPatchPosition(String).
     */
    public void setSection(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.section = Integer.parseInt(spos);
    }

    /**
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return String editViewPosition position im Editierfenster
     */
    public String getEditViewPosition() {
        return editViewPosition;
    }

    /**
     * @param editViewPosition position im Editierfenster
     */
    public void setEditViewPosition(String editViewPosition) {
        this.editViewPosition = editViewPosition;
    }

    /**
     * @return String; Hex-Wert
     */
    public String getRangeFrom() {
        return rangeFrom;
    }

    /**
     * @return int; Hex-Range Wert
     */
    public int getIntRangeFrom() {
    	// Null or blank range text counts as 0. Other text is parsed as hex, so "7f" gives 127 and
    	// "-10" gives -16. Unparsable text prints the exception message and returns -512.
    	if (rangeFrom == null) {
    		return 0;
    	} else if (rangeFrom.trim().length() < 1) {
    		return 0;
    	}
        int retval = -512;
        try {
            retval = Integer.parseInt(rangeFrom, 16);
        } catch (Exception e) {
            System.out.println("e.getMessage()" + e.getMessage());
        }

        return retval;
    }

    /**
     * @param rangeFrom; Hex-Wert
     */
    public void setRangeFrom(String rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    /**
     * @return String; Hex-Wert
     */
    public String getRangeTo() {
        return rangeTo;
    }

    /**
     * @return int; Hex-Range Wert
     */
    public int getIntRangeTo() {
    	// Same rules as getIntRangeFrom, applied to rangeTo.
    	if (rangeTo == null) {
    		return 0;
    	} else if (rangeTo.trim().length() < 1) {
    		return 0;
    	}
    	
        int retval = -512;
        try {
            retval = Integer.parseInt(rangeTo, 16);
        } catch (Exception e) {
            System.out.println("e.getMessage()" + e.getMessage());
        }

        return retval;
    }

    /**
     * @param rangeTo; Hex-Wert
     */
    public void setRangeTo(String rangeTo) {
        this.rangeTo = rangeTo;
    }

    /**
     * @return String ranges
     */
    public String getRanges() {
        return ranges;
    }

    /**
     * @param ranges
     */
    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public boolean isBitsetter() {
        return this.bitsetter;
    }

    public void setBitsetter(boolean bitsetter) {
        this.bitsetter = bitsetter;
    }

    /**
     * Null or blank text keeps the current flag. "true" in any letter case sets it, and any other
     * text, including "1", clears it.
     */
    public void setBitsetter(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.bitsetter = spos.equalsIgnoreCase("true");
    }

    public String getBitsetValue() {
        return this.bitsetValue;
    }

    public void setBitsetValue(String bitsetValue) {
        this.bitsetValue = bitsetValue;
    }

    public String getDataName1() {
        return dataName1;
    }

    public void setDataName1(String dataName1) {
        this.dataName1 = dataName1;
    }

    public String getDataName2() {
        return dataName2;
    }

    public void setDataName2(String dataName2) {
        this.dataName2 = dataName2;
    }

    public String getDataName3() {
        return dataName3;
    }

    public void setDataName3(String dataName3) {
        this.dataName3 = dataName3;
    }

    public String getDataName4() {
        return dataName4;
    }

    public void setDataName4(String dataName4) {
        this.dataName4 = dataName4;
    }

    public String getDataName5() {
        return dataName5;
    }

    public void setDataName5(String dataName5) {
        this.dataName5 = dataName5;
    }

    public String getDataNameCardValue1() {
        return this.dataNameCardValue1;
    }

    public void setDataNameCardValue1(String dataNameCardValue1) {
        this.dataNameCardValue1 = dataNameCardValue1;
    }

    public String getDataNameCardValue2() {
        return this.dataNameCardValue2;
    }

    public void setDataNameCardValue2(String dataNameCardValue2) {
        this.dataNameCardValue2 = dataNameCardValue2;
    }

    public String getDataNameCardValue3() {
        return this.dataNameCardValue3;
    }

    public void setDataNameCardValue3(String dataNameCardValue3) {
        this.dataNameCardValue3 = dataNameCardValue3;
    }

    public String getDataNameCardValue4() {
        return this.dataNameCardValue4;
    }

    public void setDataNameCardValue4(String dataNameCardValue4) {
        this.dataNameCardValue4 = dataNameCardValue4;
    }

    public String getDataNameCardValue5() {
        return this.dataNameCardValue5;
    }

    public void setDataNameCardValue5(String dataNameCardValue5) {
        this.dataNameCardValue5 = dataNameCardValue5;
    }

    public String getDataNameEditValue1() {
        return this.dataNameEditValue1;
    }

    public void setDataNameEditValue1(String dataNameEditValue1) {
        this.dataNameEditValue1 = dataNameEditValue1;
    }

    public String getDataNameEditValue2() {
        return this.dataNameEditValue2;
    }

    public void setDataNameEditValue2(String dataNameEditValue2) {
        this.dataNameEditValue2 = dataNameEditValue2;
    }

    public String getDataNameEditValue3() {
        return this.dataNameEditValue3;
    }

    public void setDataNameEditValue3(String dataNameEditValue3) {
        this.dataNameEditValue3 = dataNameEditValue3;
    }

    public String getDataNameEditValue4() {
        return this.dataNameEditValue4;
    }

    public void setDataNameEditValue4(String dataNameEditValue4) {
        this.dataNameEditValue4 = dataNameEditValue4;
    }

    public String getDataNameEditValue5() {
        return this.dataNameEditValue5;
    }

    public void setDataNameEditValue5(String dataNameEditValue5) {
        this.dataNameEditValue5 = dataNameEditValue5;
    }

    /**
     * Masking with 0xff and casting back to byte gives the stored byte unchanged, so values above
     * 7f still come back negative.
     */
    public byte getDefaultValue() {
        return (byte) (0xff & this.defaultValue);
    }

    public void setDefaultValue(byte defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Parsed as hex and narrowed to a byte: "ff" gives 255 and then -1, and "80" gives -128.
     * Longer text keeps only the low eight bits, so "1ff" also gives -1. Non-hex text throws
     * NumberFormatException.
     */
    public void setDefaultValue(String spos) {
        if (spos == null) {
            return;
        } else if (spos.trim().length() < 1) {
            return;
        }

        this.defaultValue = (byte) Integer.parseInt(spos, 16);
    }
}
