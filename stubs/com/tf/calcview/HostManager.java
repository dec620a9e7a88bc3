// Stand-in for a part of the larger program that is not available here: the registry of the open host.
package com.tf.calcview;

import com.tf.calcview.util.HostListener;

/**
 * The registry of the host windows. The host that registered last is the active one; views and
 * actions find the open datasheet window through getActiveHost().
 */
public class HostManager {

    private static final HostManager INSTANCE = new HostManager();

    private static CalcHost activeHost;

    private static Object activeDocument;

    private HostManager() {
    }

    public static HostManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a host listener. A host becomes the active host.
     */
    public void register(HostListener listener) {
        if (listener instanceof CalcHost) {
            activeHost = (CalcHost) listener;
        }
    }

    /** The active host, or null before one has registered. */
    public static CalcHost getActiveHost() {
        return activeHost;
    }

    /** The document (sheet) that was activated last, or null. */
    public static Object getActiveDocument() {
        return activeDocument;
    }

    public void setActiveDocument(Object document) {
        activeDocument = document;
    }
}
