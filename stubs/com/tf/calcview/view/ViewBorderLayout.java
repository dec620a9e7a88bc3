// Stand-in for a part of the larger program that is not available here: the host's layout.
package com.tf.calcview.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout of a host window and of a book view. It takes the constraint names in upper case:
 * "CENTER" fills the container; a book view's "SHEET_INDEX" is the top-left corner,
 * "MAIN_COL_HEADER" the strip right of it, "MAIN_ROW_HEADER" the strip below it,
 * "SHEETVIEW_MAIN" the rest and "SHEET_TAB" a strip along the bottom.
 */
public class ViewBorderLayout implements LayoutManager2 {

    public static final String CENTER = "CENTER";
    public static final String SHEET_INDEX = "SHEET_INDEX";
    public static final String SHEET_TAB = "SHEET_TAB";
    public static final String SHEETVIEW_MAIN = "SHEETVIEW_MAIN";
    public static final String MAIN_ROW_HEADER = "MAIN_ROW_HEADER";
    public static final String MAIN_COL_HEADER = "MAIN_COL_HEADER";

    private final Map<String, Component> parts = new HashMap<>();

    public void addLayoutComponent(Component comp, Object constraints) {
        String name = constraints == null ? CENTER : constraints.toString().toUpperCase();
        switch (name) {
            case CENTER: case SHEET_INDEX: case SHEET_TAB: case SHEETVIEW_MAIN: case MAIN_ROW_HEADER: case MAIN_COL_HEADER:
                parts.values().remove(comp);
                parts.put(name, comp);
                break;
            default:
                throw new IllegalArgumentException("unknown constraint: " + constraints);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        parts.values().remove(comp);
    }

    private Component part(String name) {
        Component c = parts.get(name);
        return c != null && c.isVisible() ? c : null;
    }

    private static Dimension pref(Component c) {
        return c == null ? new Dimension() : c.getPreferredSize();
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension center = pref(part(CENTER) != null ? part(CENTER) : part(SHEETVIEW_MAIN));
        int rowHeaderWidth = pref(part(MAIN_ROW_HEADER)).width;
        int colHeaderHeight = pref(part(MAIN_COL_HEADER)).height;
        int tabHeight = pref(part(SHEET_TAB)).height;
        Insets in = parent.getInsets();
        return new Dimension(center.width + rowHeaderWidth + in.left + in.right,
            center.height + colHeaderHeight + tabHeight + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        return new Dimension(in.left + in.right, in.top + in.bottom);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int x = in.left;
        int y = in.top;
        int w = Math.max(0, parent.getWidth() - in.left - in.right);
        int h = Math.max(0, parent.getHeight() - in.top - in.bottom);

        Component center = part(CENTER);
        if (center != null) {
            center.setBounds(x, y, w, h);
        }
        Component tab = part(SHEET_TAB);
        int tabHeight = Math.min(h, pref(tab).height);
        if (tab != null) {
            tab.setBounds(x, y + h - tabHeight, w, tabHeight);
        }
        h -= tabHeight;
        Component rowHeader = part(MAIN_ROW_HEADER);
        Component colHeader = part(MAIN_COL_HEADER);
        int rowHeaderWidth = Math.min(w, pref(rowHeader).width);
        int colHeaderHeight = Math.min(h, pref(colHeader).height);
        Component corner = part(SHEET_INDEX);
        if (corner != null) {
            corner.setBounds(x, y, rowHeaderWidth, colHeaderHeight);
        }
        if (colHeader != null) {
            colHeader.setBounds(x + rowHeaderWidth, y, w - rowHeaderWidth, colHeaderHeight);
        }
        if (rowHeader != null) {
            rowHeader.setBounds(x, y + colHeaderHeight, rowHeaderWidth, h - colHeaderHeight);
        }
        Component main = part(SHEETVIEW_MAIN);
        if (main != null) {
            main.setBounds(x + rowHeaderWidth, y + colHeaderHeight, w - rowHeaderWidth, h - colHeaderHeight);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
