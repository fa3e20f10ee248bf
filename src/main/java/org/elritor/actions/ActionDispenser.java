/*
 * Keeps one registry of every ElritorAction, built on the first getInstance call by creating an
 * ActionContainer for each name in StandardActionData.AllSections and indexing it by section. A
 * lookup finds the section first, then the action name within that container. enableActions sets
 * each action's enabled state from the list a frame requires, falls back to the action's standard
 * default, and also forces on a separate set of multiple actions while the enableMultipleActions
 * flag is set. ActionHandler drives both the list and the flag.
 */
package org.elritor.actions;

public class ActionDispenser {

    /**
     * These fields are static, so all state lives on the class and is rebuilt only by the
     * constructor.
     */
    private static java.util.Hashtable allSections;
    private static ActionDispenser _instance = null;
    private static java.util.HashSet allActions;
    private static boolean additionalEnable = false;
    private static java.util.HashSet enhancedActions;

    private ActionDispenser() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls build the registry only once.
     */
    public static synchronized ActionDispenser getInstance() {
        if (_instance == null) {
            _instance = new ActionDispenser();
        }
        return _instance;
    }

    private void init() {
        generateActions();
    }

    private void generateActions() {
        allSections = new java.util.Hashtable();
        allActions = new java.util.HashSet();
        enhancedActions = new java.util.HashSet();

        for (int j = 0; j < StandardActionData.AllSections.length; j++) {
            createSectionAction(StandardActionData.AllSections[j]);
        }
    }

    private void createSectionAction(String section) {
        ActionContainer ac = new ActionContainer(section);
        java.util.Iterator itor = ac.getActions().iterator();
        ElritorAction kfa;
        while (itor.hasNext()) {
            kfa = (ElritorAction)itor.next();
            // ElritorAction keeps Object equality, so the set holds each action object once, by
            // identity.
            allActions.add(kfa);
        }
        allSections.put(section, ac);
    }

    /**
     * Returns null for a section that has no container.
     */
    public ElritorAction getElritorAction(String section, String actionName) {
        if (_instance == null) {
            getInstance();
        }
        ActionContainer ac = (ActionContainer)allSections.get(section);
        if (ac == null) {
            return null;
        }
        return ac.getElritorAction(actionName);
    }

    public ActionContainer getActionContainer(String section) {
        if (_instance == null) {
            getInstance();
        }
        return (ActionContainer)allSections.get(section);
    }

    public boolean contains(ElritorAction kfa) {
        if (_instance == null) {
            getInstance();
        }
        return allActions.contains(kfa);

    }

    public java.util.HashSet getAllActions() {
        if (_instance == null) {
            getInstance();
        }
        return allActions;
    }

    public void enableMultipleActions(boolean enable) {
        additionalEnable = enable;
    }

    /**
     * Replaces, rather than extends, the set of actions forced on while multiple listeners are
     * open; a null or empty list leaves the previous set in place.
     */
    public void addMultipleActions(java.util.List enhances) {
        if ((enhances == null) || enhances.isEmpty()) {
            return;
        }
        if (_instance == null) {
            getInstance();
        }
        enhancedActions = new java.util.HashSet();
        java.util.Iterator itor = enhances.iterator();
        while (itor.hasNext()) {
            enhancedActions.add(itor.next());
        }
    }

    public void enableActions(java.util.List enabled) {
        if (_instance == null) {
            getInstance();
        }
        System.out.println("enableActions ");
        java.util.Iterator itor = allActions.iterator();
        ElritorAction kfa;
        while (itor.hasNext()) {
            kfa = (ElritorAction)itor.next();
            // For example, an action that is not in the list and has a false standard default ends
            // up disabled; passing null resets every action to its standard default.
            kfa.setEnabled(((enabled != null) && enabled.contains(kfa)) ? true : kfa.isStdEnabled());
            if ((additionalEnable ) && (enhancedActions.contains(kfa))) {
                kfa.setEnabled(true);
            }
        }
    }

    /**
     * Enables exactly the listed actions and disables all others, ignoring standard defaults and
     * the multiple-actions set.
     */
    public void enableActions_old(java.util.List enabled) {
        if (_instance == null) {
            getInstance();
        }
        java.util.Iterator itor = allActions.iterator();
        Object o;
        ElritorAction kfa;
        while (itor.hasNext()) {
            o = itor.next();
            System.out.println("enableActions next:" + o);
            System.out.println("enableActions next class name:" + o.getClass().getName());
            kfa = (ElritorAction)o;
            kfa.setEnabled(enabled.contains(kfa));
        }
    }

    public static ElritorAction get(String section, String actionName) {
        return getInstance().getElritorAction(section, actionName);
    }
}
