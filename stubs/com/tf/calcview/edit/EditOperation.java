// Stand-in for a part of the larger program that is not available here: an edit operation.
package com.tf.calcview.edit;

/** An operation the host keeps running until it is done or cancelled, such as a copy or cut. */
public abstract class EditOperation {

    /** Returns the action type of the operation (0 copy, 1 cut). */
    public abstract int getActionType();

    /** Called when the operation becomes the current one. */
    protected abstract void start();

    /** Called when the operation is cancelled. */
    protected abstract void cancel();
}
