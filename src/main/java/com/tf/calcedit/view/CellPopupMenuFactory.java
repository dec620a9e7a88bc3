/*
 * Builds right-click popup menus for spreadsheet cells from actions held in the active book view's
 * action map. createPopupMenu dispatches on a menu-type code to one builder per type. Each builder
 * gets the book view from HostManager's active host and calls createEditMenu for the shared part.
 * It then appends the number-format and font items. Actions are fetched by key string, so the
 * strings here must match the ones bound in the view's action map.
 */
package com.tf.calcedit.view;

import com.tf.calcview.HostManager;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.PopupMenuFactory;
import com.tf.common.control.CustomPopupMenu;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * 셀 컨텍스트 메뉴를 생성하기 위한 지원 클래스.
 */
public class CellPopupMenuFactory extends PopupMenuFactory {
    /**
     * Menu type codes. Only ALL_MENU_TYPE changes the edit section; sheet, cell and column menus
     * all receive the same items from createEditMenu.
     */
    public static final byte SHEET_MENU_TYPE = 1;
    public static final byte CELL_MENU_TYPE = 2;
    public static final byte COLUMN_MENU_TYPE = 3;
    public static final byte ALL_MENU_TYPE = 4;

    /**
     * Unknown types go to the superclass. ALL_MENU_TYPE is built by createAllMenu, so it shows
     * the insert-all and delete-all items.
     */
    protected JPopupMenu createPopupMenu(int type) {
        JPopupMenu menu = null;
        
        switch (type) {
        case SHEET_MENU_TYPE:
            menu = createSheetMenu();
            break;

        case CELL_MENU_TYPE:
            menu = createCellMenu();
            break;

        case COLUMN_MENU_TYPE:
            menu = createColumnMenu();
            break;

        case ALL_MENU_TYPE:
            menu = createAllMenu();
            break;

        default:                  
            menu = super.createPopupMenu(type);
        }
        
        return menu;
    }
    
    protected void addClipboardItems(BookView bookView, JPopupMenu menu) {
        // Each item comes from the action bound under its key in the view's action map. The order
        // of the add calls sets the menu order: cut, copy, paste.
        Action cutAction = bookView.getActionMap().get("CutAction");
        Action copyAction = bookView.getActionMap().get("CopyAction");
        Action pasteAction = bookView.getActionMap().get("PasteAction");

        menu.add(createMenuItem(cutAction));
        menu.add(createMenuItem(copyAction));
        menu.add(createMenuItem(pasteAction));
    }
 
    protected JPopupMenu createEditMenu(BookView bookView, int type) {
        // The menu is always a CustomPopupMenu with decoration off. createSheetMenu relies on this
        // concrete type when it casts the result.
        CustomPopupMenu menu = new CustomPopupMenu();

        menu.setDecorated(false);
        addClipboardItems(bookView, menu);
        menu.addSeparator();
        
        // Every type except ALL_MENU_TYPE, including the sheet, cell and column codes, takes the
        // default branch with insert-cell and delete.
        switch (type) {
        case ALL_MENU_TYPE: 
            menu.add(createMenuItem(bookView.getActionMap().get("InsertAllAction")));
            menu.add(createMenuItem(bookView.getActionMap().get("DeleteAllAction")));
            break;
            
        default:
            menu.add(createMenuItem(bookView.getActionMap().get("InsertCellAction")));
            menu.add(createMenuItem(bookView.getActionMap().get("DeleteAction")));
        }
        
        // Clear contents and a trailing separator follow the type-specific pair, so items the
        // callers append land below a divider.
        menu.add(createMenuItem(bookView.getActionMap().get("ClearContentsAction")));
        menu.addSeparator();
        
        return menu;
    }
    
    protected JPopupMenu createSheetMenu() {
        // The view comes from whichever host is active when the menu is built, not from a
        // parameter.
        BookView bookView = HostManager.getActiveHost().getBookView();
        // The cast succeeds only because createEditMenu returns a CustomPopupMenu.
        CustomPopupMenu menu = (CustomPopupMenu) createEditMenu(bookView, SHEET_MENU_TYPE);
        menu.setDecorated(false);
        
        Action numberAction = bookView.getActionMap().get("NumberAction");
        Action fontAction = bookView.getActionMap().get("FontAction");

        menu.add(createMenuItem(numberAction));
        menu.add(createMenuItem(fontAction));

        return menu;
    }
    
    protected JPopupMenu createAllMenu() {
        BookView bookView = HostManager.getActiveHost().getBookView();
        JPopupMenu menu = createEditMenu(bookView, ALL_MENU_TYPE);
        
        Action numberAction = bookView.getActionMap().get("NumberAction");
        Action fontAction = bookView.getActionMap().get("FontAction");

        menu.add(createMenuItem(numberAction));
        menu.add(createMenuItem(fontAction));

        return menu;
    }    
    
    /**
     * Same layout as createAllMenu, except that the edit section holds the insert-cell and delete
     * items.
     */
    protected JPopupMenu createCellMenu() {
        BookView bookView = HostManager.getActiveHost().getBookView();
        JPopupMenu menu = createEditMenu(bookView, CELL_MENU_TYPE);
    
        Action numberAction = bookView.getActionMap().get("NumberAction");
        Action fontAction = bookView.getActionMap().get("FontAction");

        menu.add(createMenuItem(numberAction));
        menu.add(createMenuItem(fontAction));

        return menu;
    }
    
    protected JPopupMenu createColumnMenu() {
        BookView bookView = HostManager.getActiveHost().getBookView();
        JPopupMenu menu = createEditMenu(bookView, COLUMN_MENU_TYPE);
        
        Action numberAction = bookView.getActionMap().get("NumberAction");
        Action fontAction = bookView.getActionMap().get("FontAction");

        menu.add(createMenuItem(numberAction));
        menu.add(createMenuItem(fontAction));

        return menu;
    }
}
