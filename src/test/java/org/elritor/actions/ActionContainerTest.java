/*
 * Checks the actions ActionDispenser hands out for a section: their order and names, lookup by
 * name, sharing between the container and the dispenser, and the standard flags of rows the views
 * depend on.
 */
package org.elritor.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.Action;

import org.junit.Test;

public class ActionContainerTest {

    @Test
    public void sectionActionsFollowTheTableWithoutBreaks() {
        List actions = ActionDispenser.getInstance().getActionContainer("COM").getActions();
        // Seven names in table order; any null break row in the COM section must not show up as an
        // action.
        String[] names = { "Open Devices", "Close Devices", "Watcher", "Request", "Request Bank", "Send", "Send Bank" };
        assertEquals(names.length, actions.size());
        for (int j = 0; j < names.length; j++) {
            assertEquals(names[j], ((Action) actions.get(j)).getValue(Action.NAME));
        }
    }

    @Test
    public void actionsAreFoundByNameAndShared() {
        ActionContainer ac = ActionDispenser.getInstance().getActionContainer("FILE");
        // assertSame, not equals: both routes must return the one object the container holds.
        assertSame(ac.getElritorAction("Open"), ActionDispenser.get("FILE", "Open"));
        // Null both for a name missing from the section and for an unknown section.
        assertNull(ac.getElritorAction("Select All"));
        assertNull(ActionDispenser.get("NOSECTION", "Open"));
    }

    /**
     * The rows the views dispatch on: the Edit View's menu entry and the Compare view's import
     * and export.
     */
    @Test
    public void editviewerImportAndExportRowsExist() {
        ElritorAction ev = ActionDispenser.get("TOOLS", "Editviewer");
        assertTrue(ev.isStdEnabled());
        assertFalse(ev.isStdToolBar());
        assertFalse(ActionDispenser.get("FILE", "Import").isStdEnabled());
        assertFalse(ActionDispenser.get("FILE", "Export").isStdToolBar());
    }
}
