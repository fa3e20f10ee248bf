/*
 * Named string keys for patch sections, data positions and signal sources, with lookups that turn
 * a key into its index in the matching array. Each lookup scans its array in order with equals and
 * returns the first match, or -1 if there is none. The index depends on each key's position in its
 * array, so reordering an array changes every index derived from it.
 */
package org.elritor.data;

public abstract class DataConst
{

    // Sections
    public final static String BASIC = "BASIC";

    public final static String DFG = "DFG";
    public final static String DHG_1 = "DHG_1";
    public final static String DDF = "DDF";
    public final static String DDA = "DDA";

    public final static String ENV_DFG = "ENV_DFG";
    public final static String ENV_DHG = "ENV_DHG";
    public final static String ENV_DDF = "ENV_DDF";
    public final static String ENV_DDA = "ENV_DDA";

    public final static String DFT = "DFT";
    public final static String DHG2 = "DHG2";
    public final static String KS_CURVE = "KS_CURVE";
    public final static String LFO = "LFO";
    public final static String COMMON = "COMMON";
    /**
     * A section's index is its position here, so BASIC is 0 and COMMON is 13; DHG, DFGLFO, CUTOFF
     * and SLOPE are not listed, so looking them up returns -1.
     */
    public final static String[] SECTIONS = new String[] { BASIC, DFG, DHG_1,
            DDF, DDA, ENV_DFG, ENV_DHG, ENV_DDF, ENV_DDA, DFT, DHG2,
            KS_CURVE, LFO, COMMON };

    // permissible Data taken from Patch
    public final static String HIGH = "HIGH";
    public final static String LOW = "LOW";
    public final static String ALL = "ALL";
    public final static String S1 = "S1";
    public final static String S2 = "S2";
    public final static String BOTH = "BOTH";

    /**
     * Indices are HIGH 0, LOW 1 and ALL 2; SIGNALSOURCE likewise gives S1 0, S2 1 and BOTH 2.
     */
    public final static String[] DATAPOSITION = { HIGH, LOW, ALL };
    public final static String[] SIGNALSOURCE = { S1, S2, BOTH };

    public final static String DFGLFO = "DFGLFO";
    public final static String DHG = "DHG";
    public final static String CUTOFF = "CUTOFF";
    public final static String SLOPE = "SLOPE";

    public final static String NOWAVE = "--";

    /**
     * Calls equals on the argument, so a null name throws NullPointerException rather than
     * returning -1; for example, "DDF" returns 3.
     */
    public static synchronized int getSectionNo(String sectionName)
    {
        for (int qq = 0; qq < SECTIONS.length; qq++)
        {
            if (sectionName.equals(SECTIONS[qq]))
            {
                return qq;
            }
        }
        return -1;
    }

    public static synchronized int getDataPositionNo(String positionName)
    {
        for (int qq = 0; qq < DATAPOSITION.length; qq++)
        {
            if (positionName.equals(DATAPOSITION[qq]))
            {
                return qq;
            }
        }
        return -1;
    }

    public static synchronized int getSignalSourceNo(String sourceName)
    {
        for (int qq = 0; qq < SIGNALSOURCE.length; qq++)
        {
            if (sourceName.equals(SIGNALSOURCE[qq]))
            {
                return qq;
            }
        }
        return -1;
    }

}
