// Stand-in for a part of the larger program that is not available here: view refresh helpers.
package com.tf.calcview.util;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.SheetDocument;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** Brings the views up to date after the sheet changed under them. */
public class ViewUtils {

    /**
     * Makes selection the sheet's selection (when it is not already) and repaints the view
     * (a component, else the active host's view).
     */
    public static void applySelection(Object view, SheetDocument sheet, CellSelection selection, CellSelection previous) {
        if (selection != null && sheet.getSelection() != selection) {
            sheet.setSelection(selection);
        }
        if (view instanceof Component) {
            ((Component) view).repaint();
        }
        refreshHost(false);
    }

    /** Repaints the views after sizes in the selection changed; relayout also lays them out again. */
    public static void refreshSelection(SheetDocument sheet, CellSelection selection, boolean relayout) {
        refreshHost(relayout);
    }

    /** Repaints the views after sizes in the range changed; relayout also lays them out again. */
    public static void refreshRange(SheetDocument sheet, CellRange range, boolean relayout) {
        refreshHost(relayout);
    }

    private static void refreshHost(boolean relayout) {
        CalcHost host = HostManager.getActiveHost();
        BookView view = host == null ? null : host.getBookView();
        if (view != null) {
            if (relayout) {
                view.revalidate();
            }
            view.repaint();
        }
    }

    /** Hides or shows the whole columns, or else the whole rows, of the range. */
    public static void setHidden(SheetDocument sheet, CellRange range, boolean hidden) {
        if (range.isEntireColumns()) {
            for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
                ColumnInfo column = sheet.getColumnTable().getColumn(c);
                if (column != null) {
                    column.setHidden(hidden);
                }
            }
        } else {
            for (int r = range.getStartRow(); r <= range.getEndRow(); r++) {
                RowData row = sheet.getRow(r);
                if (row != null) {
                    row.getFormat().setHidden(hidden);
                }
            }
        }
        refreshHost(true);
    }

    /** True when the mouse event holds the key that makes a drag copy instead of move (Ctrl). */
    public static boolean isCopyDrag(MouseEvent e) {
        return (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    /** True for the key that makes a drag copy (Ctrl). */
    public static boolean isDragCopyKey(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_CONTROL;
    }

    /** True for the properties that move or size the cells, so a shown editor must follow its cell. */
    public static boolean isLayoutProperty(String name) {
        return "sizeChanged".equals(name) || "insertDelete".equals(name);
    }
}
