/*
 * A Swing action that carries a section name and a standard enabled default, and hands every
 * firing to the ActionHandler singleton, which decides whether the active frame or the main window
 * handles it. Its icon is loaded from the system class path when the action is built.
 */
package org.elritor.actions;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class ElritorAction extends AbstractAction {

    private String section;

    /**
     * Default enabled state, restored by ActionDispenser.enableActions for actions that a frame
     * does not list.
     */
    private boolean stdEnabled = true;
    private boolean stdToolBar = false;

    private int statePos = 0;

    public ElritorAction(String cmdtext, String iconPath, String dirPath, String desc, Integer mnemonic, String section, boolean stdEnabled, boolean stdToolbar) {
        super(cmdtext, getActionImageIcon(iconPath, dirPath));
        this.stdEnabled = stdEnabled;
        setEnabled(stdEnabled);
        setStdToolBar(stdToolbar);
        this.section = section;
        putValue(SHORT_DESCRIPTION, desc);
        putValue(MNEMONIC_KEY, mnemonic);
    }

    /**
     * The array form takes text, icon name, icon directory, description, mnemonic, section and the
     * two Boolean flags, in that order; a wrong element type fails with ClassCastException.
     */
    public ElritorAction(Object [] obj) {
        this((String)obj[0], (String)obj[1], (String)obj[2], (String)obj[3], (Integer)obj[4], (String)obj[5],  ((Boolean)obj[6]).booleanValue(), ((Boolean)obj[7]).booleanValue());
    }

    public void actionPerformed(ActionEvent e) {
        System.out.println("Action for button/menu item:" + getValue(SHORT_DESCRIPTION) + ":" + e.toString());
        // Requires ActionHandler.createInstance to have run, because getInstance otherwise returns
        // null.
        ActionHandler.getInstance().processAction(this, e);
    }

    public static ImageIcon getActionImageIcon(String imageName, String imagePath) {
        String imgLocation = null;
        // A blank directory falls back to the toolbarButtonGraphics folder; otherwise the
        // directory is prefixed as is, so it needs its own trailing slash. For example, icon
        // "Open24.gif" with directory "img/" gives "img/Open24.gif".
        if ((imagePath == null) || (imagePath.trim().length() == 0)) {
            imgLocation = "toolbarButtonGraphics/" + imageName;
        } else {
            imgLocation = imagePath + imageName;
        }
        URL imageURL = ClassLoader.getSystemClassLoader().getResource(imgLocation);
        if (imageURL == null) {
            System.out.println("Resource not found: " + imgLocation);
            return null;
        }
        return new ImageIcon(imageURL);
    }

    public String getSection() {
        return section;
    }

    public String toString() {
        return "ElritorAction:"+section+":"+getValue(SHORT_DESCRIPTION)+":"+isStdEnabled()+":"+isEnabled();
    }

    public boolean isStdEnabled() {
        return stdEnabled;
    }

    public void setStdEnabled(boolean stdEnabled) {
        this.stdEnabled = stdEnabled;
    }

    public int getStatePos() {
        return statePos;
    }

    public void setStatePos(int statePos) {
        this.statePos = statePos;
    }

    public boolean isStdToolBar() {
        return stdToolBar;
    }

    public void setStdToolBar(boolean stdToolBar) {
        this.stdToolBar = stdToolBar;
    }
}
