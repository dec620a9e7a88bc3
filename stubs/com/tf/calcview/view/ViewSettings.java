// Stand-in for a part of the larger program that is not available here: view settings.
package com.tf.calcview.view;

/**
 * Display settings of the views. The datasheet shows array contents and keeps its layout
 * between edits.
 */
public class ViewSettings {

    public static final ViewSettings CURRENT = new ViewSettings();

    private boolean arrayContentHidden;

    private boolean layoutChanged;

    /** True when the contents of array cells are hidden. */
    public boolean isArrayContentHidden() {
        return arrayContentHidden;
    }

    /** True when the page layout changed and the views must be laid out again. */
    public boolean isLayoutChanged() {
        return layoutChanged;
    }
}
