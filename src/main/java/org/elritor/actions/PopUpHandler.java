/*
 * Singleton that hangs one shared mouse listener on every component in the container trees of
 * registered listeners. On a popup trigger it builds a fresh context menu from the actions
 * ActionHandler reports as active. Items are ordered and grouped by the section lists in
 * StandardActionData. The listener stores the menu it shows in the handler's popup field.
 */
package org.elritor.actions;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopUpHandler {

    /**
     * Registered listeners, used only to reject duplicates by equals/hashCode.
     */
    private HashSet allListeners;
    /**
     * Created lazily by getInstance.
     */
    private static PopUpHandler _instance = null;
    private ElritorActionListener main;
    /**
     * Single PopupListener instance shared by every component it is attached to; built in init.
     */
    private PopupListener pul;


    private PopUpHandler() {
        init();
    }

    /**
     * Synchronized so two threads on the first call cannot each construct an instance.
     */
    public static synchronized PopUpHandler getInstance() {
        if (_instance == null) {
            _instance = new PopUpHandler();
        }
        return _instance;
    }

    /**
     * Attaches the popup listener to the whole tree of main without adding main to allListeners;
     * main must be a Container or the cast throws ClassCastException.
     */
    public void setMain(ElritorActionListener main) {
        rekursiveAdd(pul, (Container) main);
    }

    private void init() {
        allListeners = new HashSet();
        pul = new PopupListener(this);
    }

    public boolean addListener(ElritorActionListener kfal) {
        System.out.println("popup add listener = "+kfal);
        // A listener without required actions, or one already added, is rejected before any mouse
        // listener is attached.
        if (kfal.getRequiredActions() == null || allListeners.contains(kfal)) return false;
            System.out.println("popup adding listener = "+kfal);
            // Non-Container listeners are only recorded in the set and get no mouse listener.
            if (kfal instanceof Container) {
                // Resets the log counter so it numbers the containers of this tree only.
                contcounter = 0;
                rekursiveAdd(pul, (Container) kfal);
            }
            return allListeners.add(kfal);
    }

    /**
     * Only drops the entry from the set; mouse listeners already attached stay on the components.
     */
    public boolean removeListener(ElritorActionListener kfal) {
        System.out.println("FIXME POPUP ! remove listener");
        return allListeners.remove(kfal);
    }

    /**
     * Number of containers visited, used only in log output.
     */
    private static int contcounter = 0;
    /**
     * Last menu shown, assigned by PopupListener.showPopup.
     */
    private JPopupMenu popup;

    /**
     * Depth-first: adds ml to conto, then recurses into each child, each of which is cast to
     * Container.
     */
    private void rekursiveAdd(MouseListener ml, Container conto) {
        contcounter++;
        System.out.println(" contcounter:" + contcounter + " container : " + conto);
        conto.addMouseListener(ml);
        Component[] comps = conto.getComponents();
        for (int j = 0; j < comps.length; j++) {
            rekursiveAdd(ml, (Container) comps[j]);
        }
    }


    static class PopupListener extends MouseAdapter {
         private final PopUpHandler popUpHandler;

         PopupListener(PopUpHandler popUpHandler) {
             this.popUpHandler = popUpHandler;
         }

        /**
         * Walks sections in AllSections order and names in getActionOrder order, adding an item
         * for each active action. A null break or an inactive name sets sep, and a section gets a
         * trailing separator only if it added an item and skipped an entry. For example, if only
         * Copy and Paste are active in EDIT, two items are added, then one separator.
         */
        public JPopupMenu generatePopup() {
            JPopupMenu menu = new JPopupMenu();
            List li = ActionHandler.getInstance().getActiveActions();
            System.out.println("generate Popup li " + li);
            if (li != null) {
                String section = null;
                String w;
                boolean sep = false;
                boolean but = false;
                for (int j = 0; j < StandardActionData.AllSections.length; ++j) {
                    section = StandardActionData.AllSections[j];
                    ActionContainer ac = ActionDispenser.getInstance().getActionContainer(section);
                    List l = StandardActionData.getActionOrder(section);
                    sep = false;
                    but = false;
                    for (ListIterator itor = l.listIterator(); itor.hasNext();) {
                        w = (String) itor.next();
                        if (w != null && li.contains(ac.getElritorAction(w))) {
                            System.out.println("generate Popup " + w);
                            JMenuItem menuItem = new JMenuItem();
                            menuItem.setAction(ac.getElritorAction(w));
                            menu.add(menuItem);
                            but = true;
                        } else {
                            sep = true;
                        }
                    }
                    if (but && sep) menu.addSeparator();
                }
                return menu;
            } else {
                return menu;
            }
        }

        /**
         * Both press and release are checked because platforms differ on which one isPopupTrigger
         * reports.
         */
        public void mousePressed(MouseEvent e) {
            System.out.println("popup:" + e);
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // Rebuilt on each trigger so the menu reflects the actions active at that moment.
                popUpHandler.popup = generatePopup();
                popUpHandler.popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
