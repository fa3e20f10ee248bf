/*
 * Routes action events between the main window and the internal frames registered as listeners,
 * and tracks which listener is active. Frames register through addListener and change the active
 * element through internal-frame events. Activation switches the dispenser's enabled actions to
 * the frame's required set, and closing removes the listener and picks another. processAction then
 * sends each fired action to the active frame if that frame requires it, otherwise to main.
 * setMain must be called after createInstance and before any listener is added, since it resets
 * the listener set.
 */
package org.elritor.actions;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Listens to all registered Actions
 * and takes proper steps
 */
public class ActionHandler implements InternalFrameListener {

    /**
     * The iteration order of this HashSet defines the next and previous order used by
     * getNextFrame.
     */
    private HashSet allListeners;
    private static ActionHandler _instance = null;
    private Vector alVec;
    private Vector multipleFrameVec;
    private ElritorActionListener main;
    /**
     * Holds either main or one of allListeners; processAction and getActiveActions depend on
     * which.
     */
    private ElritorActionListener activeElement;
    private PopUpHandler puh;

    private ActionHandler() {

    }

    public ElritorActionListener[] getActionListeners() {
        return (ElritorActionListener[])allListeners.toArray(new ElritorActionListener[allListeners.size()]);
    }

    /**
     * With main active, every registered action counts; otherwise only the active frame's required
     * actions count. Null entries and disabled actions are skipped either way.
     */
    public List getActiveActions() {
        Vector v = new Vector();
        Iterator it = null;
        ElritorAction kfa;
        if (main == activeElement) {
            it = ActionDispenser.getInstance().getAllActions().iterator();
        } else {
            it = activeElement.getRequiredActions().iterator();
        }
        while(it.hasNext()) {
            kfa = (ElritorAction)it.next();
            if (kfa == null || (! kfa.isEnabled())) {
                continue;
            }
            v.add(kfa);
        }
        return v;
    }

    /**
     * Cycles through allListeners in iteration order. With order A, B, C and B active, next gives
     * C and previous gives A; with C active, next wraps to A, and with A active, previous wraps to
     * C. When main or an unregistered element is active, both directions give null. With a single
     * listener active, both directions return that listener itself.
     */
    public JInternalFrame getNextFrame(boolean next) {
        Object retVal = null;
        Iterator itor = allListeners.iterator();
        if (next) {
            while (itor.hasNext()) {
                if (itor.next() == activeElement) {
                    if (itor.hasNext()) {
                        retVal = itor.next();
                    } else {
                        retVal = allListeners.iterator().next();
                    }
                    break;
                }
            }
        } else { // previous
            Object tmp = null;
            int i = 0;
            while (itor.hasNext()) {
                retVal = itor.next();
                if (retVal == activeElement) {
                    if (i == 0) {
                        // wrap around to the last element
                        while(itor.hasNext()) {
                            retVal = itor.next();
                        }
                    } else {
                        retVal = tmp;
                    }
                    break;
                }
                tmp = retVal;
                ++i;
            }
            // main or another element not in the set
            if (i == allListeners.size()) retVal = null;
        }
        return (JInternalFrame)retVal;
    }

    public void addMultipleActions(List enabled) {
        ActionDispenser.getInstance().addMultipleActions(enabled);
    }

    public void setMain(ElritorActionListener main) {
        this.main = main;
        activeElement = main;
        init();

    }

    /**
     * Each call replaces the singleton with a fresh handler that has no listener set until setMain
     * runs.
     */
    public synchronized static ActionHandler createInstance() {
        _instance = new ActionHandler();
        return _instance;
    }

    public synchronized static ActionHandler getInstance() {
        return _instance;
    }

    private void init() {
        allListeners = new HashSet();
        PopUpHandler.getInstance().setMain(main);
    }

    /**
     * Once a second listener is registered, the multiple actions turn on. The listener is
     * forwarded to PopUpHandler even when it was already present.
     */
    public boolean addListener(ElritorActionListener kfal) {
        boolean added = allListeners.add(kfal);
        if (allListeners.size() > 1) {
            System.out.println("listeners = " + allListeners.size());
            ActionDispenser.getInstance().enableMultipleActions(true);
        }
        PopUpHandler.getInstance().addListener(kfal);
        System.out.println("actionhandler listener added " + kfal);

        return added;
    }

    /**
     * Picks the new active element: main when none remain, with every action going back to its
     * standard default, otherwise the first listener in iteration order. With one left, multiple
     * actions are switched off but enabled states are not recomputed; with more, they follow the
     * new active frame's requirements.
     */
    public boolean removeListener(ElritorActionListener kfal) {

        boolean rm = allListeners.remove(kfal);
        if (allListeners.isEmpty()) {
            activeElement = main;
            ActionDispenser.getInstance().enableActions(null);
        } else if (allListeners.size() == 1) {
            ActionDispenser.getInstance().enableMultipleActions(false);
            activeElement = (ElritorActionListener)allListeners.iterator().next();
        } else {
            activeElement = (ElritorActionListener)allListeners.iterator().next();
            ActionDispenser.getInstance().enableActions(activeElement.getRequiredActions());
        }
        PopUpHandler.getInstance().removeListener(kfal);
        return rm;
    }

    /**
     * Synchronized so that fired actions are dispatched one at a time.
     */
    public synchronized void processAction(ElritorAction kfa, ActionEvent e) {
        System.out.println(this + "Actionhandler reports - ACTION -:" + kfa);
        System.out.println();
        if ((activeElement != main) && (activeElement.getRequiredActions().contains(kfa)))	{
            System.out.println("active element performing");
            activeElement.actionPerformed(e);
        } else {
            System.out.println("performing main");
            main.actionPerformed(e);
        }
    }

    public void internalFrameActivated(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameActivated:" + internalFrameEvent);

        // Every frame sending this event must implement ElritorActionListener. Unregistered frames
        // leave activeElement unchanged.
        ElritorActionListener kfal = (ElritorActionListener)internalFrameEvent.getInternalFrame();
        System.out.println("internalFrameActivated kfal:" + kfal);
        if (allListeners.contains(kfal)) {

            System.out.println("internalFrameActivated kfal is in allListeners:" + kfal);
            ActionDispenser.getInstance().enableActions(kfal.getRequiredActions()); // gegebenfalls angemeldete actions...
            activeElement = kfal;
        }	else {
            System.out.println("internalFrameActivated kfal is OUT allListeners:" + kfal);
        }
    }

    public void internalFrameClosed(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameCLOSED:" + internalFrameEvent);
        removeListener((ElritorActionListener)internalFrameEvent.getInternalFrame());
        // Brings the new active one to the front, so the active element is the selected frame;
        // main (no frame left) or a vetoed selection is swallowed.
        try{((JInternalFrame)activeElement).setSelected(true);} catch (Exception e){}
    }

    /**
     * Closing and closed both remove the listener; the second removal finds nothing but still
     * recomputes the active element.
     */
    public void internalFrameClosing(InternalFrameEvent internalFrameEvent) {
        System.out.println("REMOVE LISTENER internalFrameCLOSING:" + internalFrameEvent);
        removeListener((ElritorActionListener)internalFrameEvent.getInternalFrame());
        try{((JInternalFrame)activeElement).setSelected(true);} catch (Exception e){}
    }

    public void internalFrameDeactivated(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameDEACTIVATED:" + internalFrameEvent);

    }

    public void internalFrameDeiconified(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameDEICONIFIED:" + internalFrameEvent);
    }

    public void internalFrameIconified(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameICONIFIED:" + internalFrameEvent);
    }

    public void internalFrameOpened(InternalFrameEvent internalFrameEvent) {
        System.out.println("internalFrameOpened:" + internalFrameEvent.getInternalFrame());
    }
}
