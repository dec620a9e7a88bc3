// Stand-in for a part of the larger program that is not available here: the host's exit action.
package com.tf.calcview.action;

/** Leaves the host: its one window is closed as by the close box, whose listener ends the program when standalone. */
public class CVExitAction extends CVCloseAction {

    public static final String ACTION_NAME = "ExitAction";

    public static final CVExitAction INSTANCE = new CVExitAction();

    protected CVExitAction() {
        super(ACTION_NAME);
    }
}
