package org.elritor;

/**
 * The one ControlCenter of the test run, started as main starts it, up to the main window.
 */
public class ControlCenterFixture {

    private static ControlCenter cc = null;

    public static synchronized ControlCenter get() {
        if (cc == null) {
            cc = new ControlCenter();
            cc.init();
        }
        return cc;
    }
}
