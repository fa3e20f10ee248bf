/*
 * Holds a static table of action definitions for each menu section. Each row gives a name, an icon
 * path, a null slot, a description, a mnemonic key code, the section and two flags. Null rows mark
 * breaks between groups. getActionData maps a section key, ignoring case, to its array.
 * getActionOrder flattens that array into a list of names that keeps the nulls. PopUpHandler uses
 * this list for item order and separators.
 */
package org.elritor.actions;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

public class StandardActionData {

    /**
     * Section keys; getActionData compares against them ignoring case.
     */
    public static final String FILE = "FILE";
    public static final String CREATE = "CREATE";
    public static final String EDIT = "EDIT";
    public static final String COM = "COM";
    public static final String TOOLS = "TOOLS";
    public static final String WINDOW = "WINDOW";
    public static final String HELP = "HELP";

     /**
      * The order here sets the order of section groups in the popup menu.
      */
     public static final String[] AllSections = {FILE,CREATE,EDIT,COM,TOOLS,WINDOW,HELP};

    /**
     * General data containing the File Actions
     *
     * Each row holds:
     * String (name),
     * String iconFileName,
     * null,
     * String description,
     * Integer mnemonic key code,
     * String section,
     * two Boolean flags.
     * null rows separate groups of actions.
     */
    private static final Object[][] fileActionsData = {
        {"Open", "general/Open16.gif", null, "Open from Filesystem", new Integer(KeyEvent.VK_O), FILE, Boolean.TRUE,Boolean.TRUE},
        null,
        {"Save", "general/Save16.gif", null, "Save to Filesystem", new Integer(KeyEvent.VK_S), FILE, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Merge", "general/ComposeMail16.gif", null, "Merge from Filesystem", new Integer(KeyEvent.VK_M), FILE, Boolean.FALSE,Boolean.FALSE},
        {"Import", "general/Import16.gif", null, "Import from Filesystem", new Integer(KeyEvent.VK_I), FILE, Boolean.FALSE,Boolean.FALSE},
        {"Export", "general/Export16.gif", null, "Export to Filesystem", new Integer(KeyEvent.VK_X), FILE, Boolean.FALSE,Boolean.FALSE},
        null,
        {"Close", "general/Stop16.gif", null, "Close", new Integer(KeyEvent.VK_C), FILE, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Close All", "general/Stop16.gif", null, "Close All", new Integer(KeyEvent.VK_L), FILE, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Exit", "general/Stop16.gif", null, "Exit Elritor Controller", new Integer(KeyEvent.VK_E), FILE, Boolean.TRUE,Boolean.TRUE}
    };

    /**
     * Two actions split by a break, so getActionOrder yields Library, null, Bank.
     */
    private static final Object[][] createActionsData = {
        {"Library", "general/Add16.gif", null, "Create Library from Scratch", new Integer(KeyEvent.VK_L), CREATE, Boolean.TRUE,Boolean.FALSE},
        null,
        {"Bank", "general/Add16.gif", null, "Create Single Bank", new Integer(KeyEvent.VK_B), CREATE, Boolean.TRUE,Boolean.TRUE}
    };

    /**
     * Ten actions in five groups, giving twelve entries in getActionOrder, two of them null.
     */
    private static final Object[][] editActionsData = {
        {"Edit", "general/Edit16.gif", null, "Edit Selected Element", new Integer(KeyEvent.VK_E), EDIT, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Clear", "general/clear16.gif", null, "Clear Selected Element", new Integer(KeyEvent.VK_W), EDIT, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Copy", "general/Copy16.gif", null, "Copy Selected Element", new Integer(KeyEvent.VK_C), EDIT, Boolean.FALSE,Boolean.TRUE},
        {"Paste", "general/Paste16.gif", null, "Paste Element from Clipboard", new Integer(KeyEvent.VK_V), EDIT, Boolean.FALSE,Boolean.TRUE},
        {"Flip", "general/Flip16.gif", null, "Flip Selected Elements", new Integer(KeyEvent.VK_Y), EDIT, Boolean.FALSE,Boolean.TRUE},
        {"Delete", "general/Delete16.gif", null, "Delete Selected Element", new Integer(KeyEvent.VK_Y), EDIT, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Compare", "general/Compare16.gif", null, "Compare Selected", new Integer(KeyEvent.VK_P), EDIT, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Refresh", "general/Refresh16.gif", null, "Refresh", new Integer(KeyEvent.VK_R), EDIT, Boolean.FALSE,Boolean.TRUE}
    };

    /**
     * The trailing comma after the last row is legal in a Java array initializer and adds no
     * element, so this table has ten rows, three of them null.
     */
    private static final Object[][] communicationActionsData = {
        {"Open Devices", "general/Open16.gif", null, "Open Midi Devices", new Integer(KeyEvent.VK_O), COM, Boolean.TRUE,Boolean.FALSE},
        {"Close Devices", "general/Close16.gif", null, "Close Midi Devices", new Integer(KeyEvent.VK_C), COM, Boolean.FALSE,Boolean.FALSE},
        null,
        {"Watcher", "general/Watcher16.gif", null, "Midi Watcher", new Integer(KeyEvent.VK_W), COM, Boolean.TRUE,Boolean.FALSE},
        null,
        {"Request", "general/Import16.gif", null, "Request Patch from K5", new Integer(KeyEvent.VK_Q), COM, Boolean.FALSE,Boolean.TRUE},
        {"Request Bank", "general/ImportBank16.gif", null, "Request Bank from K5", new Integer(KeyEvent.VK_Q), COM, Boolean.FALSE,Boolean.TRUE},
        null,
        {"Send", "general/Export16.gif", null, "Send Patch to K5", new Integer(KeyEvent.VK_S), COM, Boolean.FALSE,Boolean.TRUE},
        {"Send Bank", "general/ExportBank16.gif", null, "Send Bank to K5", new Integer(KeyEvent.VK_B), COM, Boolean.FALSE,Boolean.TRUE},
    };

    /**
     * Has no null rows, so the popup adds a separator after this section only when exactly one of
     * its two actions is active.
     */
    private static final Object[][] toolActionsData = {
        {"Settings", "general/Settings16.gif", null, "Settings", new Integer(KeyEvent.VK_S), TOOLS, Boolean.TRUE,Boolean.FALSE},
        {"Editviewer", "general/History16.gif", null, "Edit Viewer", new Integer(KeyEvent.VK_E), TOOLS, Boolean.TRUE,Boolean.FALSE},
    };

    /**
     * Same two-row, break-free shape as the tools table.
     */
    private static final Object[][] windowActionsData = {
        {"Next", "general/Next16.gif", null, "Next Window", new Integer(KeyEvent.VK_N), WINDOW, Boolean.FALSE,Boolean.TRUE},
        {"Previous", "general/Previous16.gif", null, "Previous Window", new Integer(KeyEvent.VK_P), WINDOW, Boolean.FALSE,Boolean.TRUE},
    };

    /**
     * Three rows without breaks; a separator follows only if some but not all three are active.
     */
    private static final Object[][] helpActionsData = {
        {"Info", "general/Info16.gif", null, "Version Info", new Integer(KeyEvent.VK_I), HELP, Boolean.TRUE,Boolean.FALSE},
        {"License", "general/License16.gif", null, "License", new Integer(KeyEvent.VK_L), HELP, Boolean.TRUE,Boolean.FALSE},
        {"Contents", "general/Contents16.gif", null, "Contents", new Integer(KeyEvent.VK_C), HELP, Boolean.FALSE,Boolean.FALSE},
    };



    /**
     * Get the data rows of all actions for the given section
     *
     * @param section is one of ["FILE","CREATE","EDIT","COM","TOOLS","WINDOW","HELP"], case ignored
     *
     * @return action data, or null for an unknown section
     */
    public static Object[][] getActionData(String section) {
        // A null section throws NullPointerException here; "file" and "FILE" both return
        // fileActionsData.
        if (section.equalsIgnoreCase(FILE)) {
            // Returns the shared static array itself, so writes by a caller would change the table
            // for every later caller.
            return fileActionsData;
        } else if (section.equalsIgnoreCase(CREATE)) {
            return createActionsData;
        } else if (section.equalsIgnoreCase(EDIT)) {
            return editActionsData;
        } else if (section.equalsIgnoreCase(COM)) {
            return communicationActionsData;
        } else if (section.equalsIgnoreCase(TOOLS)) {
            return toolActionsData;
        } else if (section.equalsIgnoreCase(WINDOW)) {
            return windowActionsData;
        } else if (section.equalsIgnoreCase(HELP)) {
            return helpActionsData;
        }
        return null;
    }



    /**
     * Get String Vector containing the action names of the section,
     * with null where a separator row is
     *
     * @return order in String-Vector
     */
    public static List getActionOrder(String section) {
        // Vector permits null elements, which mark the breaks.
        Vector vec = new Vector();
        // An unknown section makes rows null, and rows.length then throws NullPointerException. Pass
        // only values from AllSections.
        Object[][] rows =  getActionData(section);
        // The result has one entry per row, including breaks. FILE gives 13 entries: 8 names and 5
        // nulls.
        for (int qq=0;qq<rows.length;++qq){
            // Index qq of the result matches row qq of the data, so positions line up with
            // getActionData.
            if(rows[qq]==null) vec.add(null);
            else
                vec.add(rows[qq][0]);
        }
        return vec;
    }
}
