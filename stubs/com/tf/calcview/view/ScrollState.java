// Stand-in for a part of the larger program that is not available here: the scroll origin.
package com.tf.calcview.view;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;

/**
 * The scroll origin of the active host's main sheet view: its first visible row and column.
 */
public class ScrollState {

    private static final ScrollState INSTANCE = new ScrollState();

    public static ScrollState getInstance() {
        return INSTANCE;
    }

    public int getTopRow() {
        EditViewBase view = mainView();
        return view == null ? 0 : view.getFirstVisibleRow();
    }

    public int getLeftColumn() {
        EditViewBase view = mainView();
        return view == null ? 0 : view.getFirstVisibleColumn();
    }

    private static EditViewBase mainView() {
        CalcHost host = HostManager.getActiveHost();
        BookView bookView = host == null ? null : host.getBookView();
        return bookView == null ? null : bookView.getMainSheetView();
    }
}
