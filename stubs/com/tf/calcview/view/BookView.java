// Stand-in for a part of the larger program that is not available here: the book view container.
package com.tf.calcview.view;

import com.tf.calcview.CalcHost;
import com.tf.calcview.bean.MainBean;
import com.tf.calcview.control.HeaderComponent;
import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.JPanel;

/**
 * The view of a book: the active sheet in up to four panes (only the main one, slot 3, is
 * used here), the row and column headers, the corner box and the sheet tabs, laid out by
 * ViewBorderLayout under the names SHEET_INDEX, SHEET_TAB, SHEETVIEW_MAIN, MAIN_ROW_HEADER and
 * MAIN_COL_HEADER. The keys are bound on this component (see InputMapBase); it takes the focus.
 * The constructor calls the subclass's initModel() and initViews(), then createEditorUI().
 */
public abstract class BookView extends JPanel implements PropertyChangeListener, FocusListener {

    /** The corner box. */
    protected BasicSheetIndex sheetIndex;

    /** The sheet panes; slot 3 is the main pane. */
    protected EditViewBase[] sheetViews = new EditViewBase[4];

    /** The row headers; slot 1 belongs to the main pane. */
    protected HeaderComponent[] rowHeaders = new HeaderComponent[2];

    /** The column headers; slot 1 belongs to the main pane. */
    protected HeaderComponent[] columnHeaders = new HeaderComponent[2];

    /** Makes the popup menus. */
    protected PopupMenuFactory popupFactory;

    private final CalcHost controller;

    private SheetTabBar sheetTab;

    private ViewAdjuster editorUI;

    private boolean ready;

    private boolean bound;

    private int dragStartRow;

    private int dragStartColumn;

    private final CommandProcessor commandProcessor = new CommandProcessor();

    private final SelectionHandler selectionHandler = new SelectionHandler();

    private final EditNotifier editNotifier = new EditNotifier();

    private final DragState dragState = new DragState();

    private final SheetLayout sheetLayout = new SheetLayout();

    /**
     * @param controller the host of the view
     */
    public BookView(CalcHost controller) {
        super(new ViewBorderLayout());
        this.controller = controller;
        setFocusable(true);
        // Tab and Shift+Tab are keys of the sheet, not focus moves.
        setFocusTraversalKeysEnabled(false);
        addFocusListener(this);
        initModel();
        initViews();
        ready = true;
        editorUI = createEditorUI();
    }

    // ------------------------------------------------------------------ hooks

    /** Makes the models the view needs (the popup factory). */
    protected void initModel() {
    }

    /** Makes and adds the corner box, the tabs, the panes and the headers. */
    protected void initViews() {
    }

    /** Makes the scroll adjuster of the view. */
    protected ViewAdjuster createEditorUI() {
        return null;
    }

    /** The actions of the view's keys and menus, by name; InputMapBase installs it. */
    protected ActionMap getEditActionMap() {
        return new ActionMap();
    }

    /**
     * Loads the active cell into the cell editor's document. Called once the view is part of a
     * shown window, whenever the sheet's selection is set while no cell is edited (so that the
     * document holds the active cell's text), and by subclasses when the cells change.
     */
    protected void bindController() {
    }

    public void addNotify() {
        super.addNotify();
        if (!bound) {
            bound = true;
            getSheetDocument().addPropertyChangeListener(e -> {
                if ("selection".equals(e.getPropertyName()) && !isEditing()) {
                    bindController();
                }
            });
            bindController();
        }
    }

    /** True while a cell is being edited; the base never edits. */
    public boolean isEditing() {
        return false;
    }

    /** Ends an edit in progress, keeping what was typed. */
    public void finishEditing() {
    }

    /** True once the panes and headers exist. */
    public boolean isReady() {
        return ready;
    }

    // ------------------------------------------------------------------ host, book, sheet

    /** The host of the view. */
    public CalcHost getController() {
        return controller;
    }

    /** The host's main bean. */
    public MainBean getBean() {
        return controller.getMainBean();
    }

    /** The book shown. */
    public BookModel getBook() {
        return controller.getBook();
    }

    /** The active sheet of the book, the one shown. */
    public SheetDocument getSheetDocument() {
        return getBook().getActiveSheet();
    }

    // ------------------------------------------------------------------ parts

    /** The main pane. */
    public EditViewBase getMainSheetView() {
        return sheetViews[3];
    }

    /** The pane that has the cell cursor: the main pane. */
    public EditViewBase getActiveSheetView() {
        return getMainSheetView();
    }

    /** The pane in the given slot (0..3); an empty slot gives the main pane. */
    public EditViewBase getSheetView(int index) {
        EditViewBase view = index >= 0 && index < sheetViews.length ? sheetViews[index] : null;
        return view != null ? view : getMainSheetView();
    }

    /** The row headers in use, the main pane's first. */
    public HeaderComponent[] getRowHeaders() {
        return compact(rowHeaders);
    }

    private static HeaderComponent[] compact(HeaderComponent[] headers) {
        List<HeaderComponent> list = new ArrayList<>();
        for (int i = headers.length - 1; i >= 0; i--) {
            if (headers[i] != null) {
                list.add(headers[i]);
            }
        }
        return list.toArray(new HeaderComponent[0]);
    }

    public SheetTabBar getSheetTab() {
        return sheetTab;
    }

    public void setSheetTab(SheetTabBar sheetTab) {
        this.sheetTab = sheetTab;
    }

    /** The component that takes the keys: the view itself. */
    public Component getFocusComponent() {
        return this;
    }

    /** The component that shows the cells. */
    public Component getGridPanel() {
        return getMainSheetView();
    }

    public PopupMenuFactory getPopupFactory() {
        return popupFactory;
    }

    public ViewSettings getViewSettings() {
        return ViewSettings.CURRENT;
    }

    // ------------------------------------------------------------------ helpers of the view

    public CommandProcessor getCommandProcessor() {
        return commandProcessor;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public EditNotifier getEditNotifier() {
        return editNotifier;
    }

    public DragState getDragState() {
        return dragState;
    }

    public SheetLayout getSheetLayout() {
        return sheetLayout;
    }

    /** The row of the cell where the last press on the cells began. */
    public int getDragStartRow() {
        return dragStartRow;
    }

    /** The column of the cell where the last press on the cells began. */
    public int getDragStartColumn() {
        return dragStartColumn;
    }

    void setDragStart(int row, int column) {
        dragStartRow = row;
        dragStartColumn = column;
    }

    /**
     * Paints cells again after they changed. The whole view is painted, headers included, since
     * a change of sizes moves the cells after the range.
     */
    void repaintRange(CellRange range) {
        repaint();
    }

    /** Runs the commands of the view: each names cells that changed and are painted again. */
    public class CommandProcessor {
        public void execute(EditRange command) {
            repaintRange(command.getRange());
        }
    }

    /** Shows the range that an edit in progress covers. */
    public class SelectionHandler {
        private CellRange range;

        /** @param range the range, or null for the active cell alone */
        public void setSelection(CellRange range) {
            CellRange old = this.range;
            this.range = range;
            if (old != null) {
                repaintRange(old);
            }
            if (range != null) {
                repaintRange(range);
            }
        }
    }

    /** Tells the panes that an edit started. */
    public class EditNotifier {
        /** Hands the visitor each pane of the view. */
        public void fireEditStarted(EditViewVisitor visitor) {
            for (EditViewBase view : sheetViews) {
                if (view != null) {
                    visitor.applyTo(view);
                }
            }
        }
    }

    /** The drag on the main pane. */
    public class DragState {
        /** 2 while the selected range is dragged, else 0. */
        public byte getMode() {
            EditViewBase view = getMainSheetView();
            CellMouseHandler handler = view == null ? null : view.getDragHandler();
            return handler == null ? 0 : handler.getState();
        }
    }

    /** The layout of the rows and columns. */
    public class SheetLayout {
        /** Row heights follow the fonts of their cells; paints the rows again. */
        public void recalcRowHeights() {
            repaint();
        }

        /** Lays out and paints the view again after sizes changed. */
        public void refreshLayout() {
            revalidate();
            repaint();
        }
    }

    // ------------------------------------------------------------------ events

    /** Paints the panes and headers again when the cells change. */
    public void propertyChange(PropertyChangeEvent e) {
        if (ready) {
            repaint();
        }
    }

    public void focusGained(FocusEvent e) {
        repaint();
    }

    public void focusLost(FocusEvent e) {
        repaint();
    }
}
