package org.elritor.actions;

import java.awt.event.ActionListener;
import java.util.List;

/**
 * A listener for ElritorActions that names the actions it needs; ActionHandler enables those while
 * the listener is active.
 */
public interface ElritorActionListener extends ActionListener {

    /**
     * @return the ElritorActions this listener requires, or null for none
     */
    public List getRequiredActions();
}
