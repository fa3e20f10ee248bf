/*
 * Builds one Swing toolbar from the shared action registry by walking each section in
 * StandardActionData.AllSections in order. A button is added for every action flagged for the
 * standard toolbar, and null entries in a section's order list mark separator points.
 */
package org.elritor.ui.frame;

import java.util.List;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.elritor.actions.ActionContainer;
import org.elritor.actions.ActionDispenser;
import org.elritor.actions.StandardActionData;

/**
 * ToolBarCreator knows how to create the standard toolbar of your application.
 */
public class ToolBarCreator
{


    /** create the Standard Toolbar **/
    public JToolBar getStdToolBar()
    {
        JToolBar        ret         = new JToolBar();

        String  section     = null;
        String names[]      = StandardActionData.AllSections;
        int     sectioncnt  = names.length;
        for (int j=0;j<sectioncnt;j++)
        {
            section             = names[j];
            ActionContainer     ac  = ActionDispenser.getInstance().getActionContainer(section);
            List  l   = StandardActionData.getActionOrder(section);

            // sep records that this section had a null entry or a skipped action; but records that
            // it added at least one button.
            boolean sep     = false;
            boolean but     = false;
            JButton butt    = null;

            ListIterator itor = l.listIterator();
            while (itor.hasNext()) {
                String w     = (String)itor.next();

                if (w == null) {
                    sep  = true;
                    continue;
                }
                if (!ac.getElritorAction(w).isStdToolBar())
                {
                    sep = true;
                    continue;
                }
                butt        = new JButton(ac.getElritorAction(w));
                // Icon buttons drop their text so that only the icon shows.
                if (butt.getIcon() != null)
                    butt.setText("");

                ret.add(butt);
                but = true;
            }
            // Each section gets at most one separator, placed after its buttons. For example, the
            // order [A, null, B] with B unflagged gives button A and then one separator.
            if (but&&sep)
                ret.addSeparator() ;


        }

        return ret;
    }



}
