/*
 * Lazily builds one shared table of Spots, keyed first by section index and then by parameter
 * name. The constructor makes one PatchPositionInfoElement per single-sound byte and fills them
 * from singleinfo.txt in the configured input directory. Only then does it run initializeSpots,
 * which groups the elements into Spots; getSpot reads the finished tables.
 */
package org.elritor.data.patch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.elritor.conn.ConnectorConst;
import org.elritor.data.DataConst;
import org.elritor.data.util.SettingData;

public class SpotFactory {

    //die singleinfo.txt wird im Eingabeverzeichnis gesucht
    private final static String defaultSpotFilename = "singleinfo.txt";

    //Singleton-Pattern
    private static SpotFactory instance = null;

    private PatchPositionInfoElement[] ppinfos;
    private Vector sectionVec;
    /**
     * Privater Konstruktor - Singleton Pattern
     */
    private SpotFactory() {
        super();
        this.instance=this;
        // One Hashtable per entry of DataConst.SECTIONS, so a section number is also the Vector
        // index.
        this.sectionVec = new Vector();
        for (int qq = 0; qq < DataConst.SECTIONS.length; qq++) {
            this.sectionVec.add(new Hashtable());
        }
        String filename = SettingData.getInstance().getInputDir() +File.separator+ defaultSpotFilename;

        //erzeuge mal 993 Stueck
        this.ppinfos = new PatchPositionInfoElement[ConnectorConst.SINGLESOUNDLENGTH];
        // Element m starts with position m; a non-blank position field in file line m overrides
        // it.
        for (int m = 0; m < ConnectorConst.SINGLESOUNDLENGTH; m++) {
            ppinfos[m] = new PatchPositionInfoElement(m);
        }

        // A failed load is printed and construction goes on, so initializeSpots sees whatever the
        // elements held when the load stopped.
        try {
            loadInfoElementsFromFile(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //fuehre jetzt die Sortieralgo durch, damit
        //die Hashtables in der Ziel-Vector gefuellt werden
        this.initializeSpots();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public synchronized static SpotFactory getInstance() {
        if (instance == null) {
            instance = new SpotFactory();
        }
        return instance;
    }

    private void initializeSpots() {
        System.out.println("ppinfos.length:" + ppinfos.length);
        for (int qq = 0; qq < this.ppinfos.length; qq++) {
            int sec = ppinfos[qq].getSection();

            if (!sectionValid(sec)) {
                System.out.println("NOT VALID:" + qq + ":" + sec);
                continue;
            }

            Hashtable ht = (Hashtable) this.sectionVec.get(sec);
            String tn = ppinfos[qq].getName();
            Spot sp = null;

            // Names that are null, blank or the text "null" in any letter case make no Spot;
            // "null" is what toString writes for an unset name.
            if (tn == null) {
                continue;
            } else if (tn.equalsIgnoreCase("null")) {
                continue;
            } else if (tn.trim().length() <= 0) {
                continue;
            }

            // Several positions sharing a section and name feed one Spot, each adding its byte
            // index through setSpotData.
            if (ht.get(tn) != null) {
                sp = (Spot) ht.get(tn);
                sp.setSpotData(ppinfos[qq]);
            } else {
                sp = new Spot(ppinfos[qq]);
                ht.put(ppinfos[qq].getName(), sp);
            }
        }

        //alle Spots ausgeben lassen:
        for (int qq = 0; qq < this.sectionVec.size(); qq++) {
            // Prints every Spot to standard output.
            Hashtable ht = (Hashtable) this.sectionVec.get(qq);
            Enumeration enumeration = ht.elements();
            while (enumeration != null && enumeration.hasMoreElements()) {
                Spot sp = (Spot) enumeration.nextElement();
                System.out.println(sp.toString());

            }
        }
    }

    private void loadInfoElementsFromFile(String filename) throws
            FileNotFoundException, IOException {
        File f = new File(filename);
        FileReader fir = new FileReader(f);
        LineNumberReader lnr = new LineNumberReader(fir);

        try {
            // Line j fills element j; exactly ppinfos.length lines are read, and any further lines
            // are ignored.
            for (int j = 0; j < ppinfos.length; j++) {
                String nextLine = lnr.readLine();
                ppinfos[j].setElementFromLine(nextLine);
            }
        } finally {
            lnr.close();
            fir.close();
        }
    }

    private boolean sectionValid(int section) {
        return section >= 0 && section < DataConst.SECTIONS.length;
    }


    /**
     * Returns null for a section outside SECTIONS, for a null, blank or "null" name, or for a name
     * not present; the name lookup is case-sensitive.
     */
    public Spot getSpot(int section, String name) {
        Spot spot = null;
        if (!sectionValid(section)) {
            return spot;
        }
        
        Hashtable ht = (Hashtable) this.sectionVec.get(section);

        if (name == null) {
            return spot;
        } else if (name.equalsIgnoreCase("null")) {
            return spot;
        } else if (name.trim().length() <= 0) {
            return spot;
        } 

        if (ht.get(name) != null) {
            spot = (Spot) ht.get(name);
        }

        return spot;
    }

}
