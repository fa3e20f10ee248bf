package org.elritor.ui.frame;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.elritor.actions.ActionContainer;
import org.elritor.actions.ActionDispenser;
import org.elritor.actions.StandardActionData;

/**
 * Menue.creator knows how to create all menue in your application.
 */
public class MenueCreator
{


    /**
     * This creates an menue with the given header and
     * uses all actions (buttons) from the given section.
     */
    private JMenu createMenue(String section, String header, int key)
    {
        // The header text is used as given; key becomes the menu's mnemonic, so VK_F lets Alt+F
        // open the File menu.
        JMenu ret = new JMenu(header);
        ret.setMnemonic(key);

        ActionContainer     ac  = ActionDispenser.getInstance().getActionContainer(section);
        List                l   = StandardActionData.getActionOrder(section);
        JMenuItem           mi  = null;
        // Items follow the order StandardActionData gives for the section; a null entry becomes a
        // separator, and every other entry is an action name looked up in that section's
        // container.
        ListIterator        itor = l.listIterator();
        while (itor.hasNext()) {
            String w         = (String)itor.next();
            if (w == null) {
                ret.addSeparator();
                continue;
            }
            mi = new JMenuItem();
            // The item takes its text, icon and enabled state from the shared action, so enabling
            // the action elsewhere also enables this menu entry.
            mi.setAction(ac.getElritorAction(w));
            ret.add(mi);
        }
        return ret;
    }

    /** create the ready to use FileMenue **/
    public JMenu createFileMenue()
    {
        return this.createMenue("FILE", "File",KeyEvent.VK_F);
    }

    /** create the ready to use CreateMenue **/
    public JMenu createCreateMenue()
    {
        return this.createMenue("CREATE","Create", KeyEvent.VK_C);
    }

    /** create the ready to use EditMenue **/
    public JMenu createEditMenue()
    {
        return this.createMenue("EDIT", "Edit",KeyEvent.VK_E);
    }

    /** create the ready to use CommunicationMenue **/
    public JMenu createCommunicationMenue()
    {
        return this.createMenue("COM", "Com",KeyEvent.VK_M);
    }

    /** create the ready to use ToolsMenue **/
    public JMenu createToolsMenue()
    {
        return this.createMenue("TOOLS", "Tools",KeyEvent.VK_T);
    }

    /** create the ready to use WindowMenue **/
    public JMenu createWinMenue()
    {
        return this.createMenue("WINDOW", "Windows",KeyEvent.VK_W);
    }

    /** create the ready to use HelpMenue **/
    public JMenu createHelpMenue()
    {
        return this.createMenue("HELP", "Help", KeyEvent.VK_H);
    }
}
