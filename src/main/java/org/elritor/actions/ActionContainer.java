package org.elritor.actions;

import java.util.List;
import java.util.Vector;

/**
 * Holds the ElritorActions of one section, made from the rows of StandardActionData in their order.
 * A null row is a group break and makes no action.
 */
public class ActionContainer {

    private Vector actions;

    public ActionContainer(String section) {
        actions = new Vector();
        Object[][] rows = StandardActionData.getActionData(section);
        for (int j = 0; j < rows.length; j++) {
            if (rows[j] != null) {
                actions.add(new ElritorAction(rows[j]));
            }
        }
    }

    public List getActions() {
        return actions;
    }

    /**
     * @return the action of that name, or null if the section has none
     */
    public ElritorAction getElritorAction(String name) {
        for (int j = 0; j < actions.size(); j++) {
            ElritorAction kfa = (ElritorAction) actions.get(j);
            if (kfa.getValue(ElritorAction.NAME).equals(name)) {
                return kfa;
            }
        }
        return null;
    }
}
