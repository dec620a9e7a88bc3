package com.tf.calcedit.control;

import com.tf.calcedit.action.EnterAction;
import com.tf.calcedit.action.InsertToggleAction;
import com.tf.calcedit.event.TextInputEvent;
import com.tf.calcedit.event.TextInputListener;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.action.CVNextVisibleSheetAction;
import com.tf.calcview.action.CVPrevVisibleSheetAction;
import com.tf.calcview.control.text.BoundsCalculator;
import com.tf.calcview.control.text.CellStyledDocument;
import com.tf.calcview.control.text.CellTextPane;
import com.tf.calcview.control.text.EditTextField;
import com.tf.calcview.control.text.EditorFocusHandler;
import com.tf.calcview.control.text.EditorStateProvider;
import com.tf.calcview.control.text.TextEditorPanel;
import com.tf.calcview.control.text.TextEditSupport;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.ViewEvents;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

/**
 * The text editor used for workbook cell editing.
 */
public class CellTextEditor extends TextEditorPanel implements

        EditorFocusHandler, EditorStateProvider, FocusListener {

    public static final KeyStroke ESCAPE_KEY = KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0);

    public static final KeyStroke F2_KEY = KeyStroke.getKeyStroke(
            KeyEvent.VK_F2, 0);

    /**
     * One stateless action is shared by all editors; it finds the active editor when it runs.
     */
    private static FocusBookAction ESCAPE_ACTION = new FocusBookAction();

    /**
     * Creates the editor.
     * 
     * @param doc
     *            the Document to show
     * @param view
     *            the sheet view
     * @param bookView
     *            the book view, registered as editor listener
     */
    public CellTextEditor(StyledDocument doc, FormulaEditView view, SheetEditView bookView) {
        super(new CellTextPane(doc));
        CellTextPane textComponent = this.getTextComponent();

        // add actions
        InputMap inMap = textComponent.getInputMap();
        ActionMap actMap = textComponent.getActionMap();
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
                InputEvent.CTRL_DOWN_MASK), "prevVisibleSheet");
        actMap.put("prevVisibleSheet",
                CVPrevVisibleSheetAction.INSTANCE);
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
                InputEvent.CTRL_DOWN_MASK), "nextVisibleSheet");
        actMap.put("nextVisibleSheet",
                CVNextVisibleSheetAction.INSTANCE);
        
        // set Action for F2 Insert toggle key
        inMap.put(F2_KEY, "InsertToggleAction");
        actMap.put("InsertToggleAction", InsertToggleAction.INSTANCE);

        // escape
        inMap.put(ESCAPE_KEY, "escape");
        actMap.put("escape", ESCAPE_ACTION);
        // shift+backspace deletes the previous character as well
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
                InputEvent.SHIFT_DOWN_MASK), "delete-previous");
        textComponent.setEditMode(true);
        textComponent.addFocusListener(this);
        this.bookView = bookView;

        this.bindView(view);
        // The book view is registered as an editor listener, so it receives the calls made by
        // fireEvent and fireRefresh.
        this.addEditorListener(bookView);

        // The caret handler only reports while this editor's view is the book view's active sheet
        // view.
        CaretListener caretListener = new CaretHandler(this, bookView, view, textComponent);
        textComponent.addCaretListener(caretListener);
    }

    /**
     * Binds the editor to the given view and installs its handlers on
     * the text component.
     * 
     * @param view
     *            the new view to bind.
     */
    private void bindView(FormulaEditView view) {
        this.view = view;
        CellTextPane textComponent = this.getTextComponent();
        textComponent.setFocusHandler(this);
        this.installPainter();
        textComponent.setActionListener(new ForwardingActionListener(this));
        textComponent.setStateProvider(this);
    }

    /**
     * Returns the action we should forward gathered events to.
     * 
     * @return the forward action.
     */
    protected Action getForwardAction() {
        // Events gathered by the text component all go to the shared EnterAction; subclasses
        // override this to route them elsewhere.
        return EnterAction.INSTANCE;
    }

    /**
     * Returns the view this editor is bound to.
     * @return the current view.
     */
    public final FormulaEditView getSheetView() {
        return this.view;
    }

    /**
     * This creates and installs the painter that writes the background color
     * for the editor.
     */
    private void installPainter() {
        CellTextPane textComponent = this.getTextComponent();
        textComponent.setBackgroundRenderer(new BackgroundPainter(this));
    }
    
    /**
     * Gives the focus to the grid of the sheet view.
     * 
     * @param keyEvent  the key event.
     */
    public void requestEditorFocus(KeyEvent keyEvent) {
        // The key event is not used; focus always goes to this view's grid.
        this.view.getSheetView().requestFocus();
    }

    /**
     * This registers the specified listener to receive events whenever
     * the user updates the text editor.
     * 
     * @param listener
     *            the listener to register.
     */
    public void addEditorListener(TextInputListener listener) {
        this.listenerList.add(TextInputListener.class, listener);
    }

    /**
     * This removes the specified listener from those registered to receive
     * events.
     * 
     * @param listener the listener to remove.
     */
    public void removeEditorListener(TextInputListener listener) {
        this.listenerList.remove(TextInputListener.class, listener);
    }

    /**
     * This sends an event to all registered listeners with no
     * modifiers set.
     */
    public void fireDefault() {
        this.fireEvent(0);
    }

    /**
     * This updates the event wrapper's state.
     * 
     * @param modifiers
     *            the modifiers to apply to the event.
     */
    protected void dispatchEvent(int modifiers) {
        // One event object serves every firing, and its text and modifiers are overwritten each
        // time. Listeners must copy what they need to keep.
        events.setText(this.getText());

        events.setModifiers(modifiers);
    }

    /**
     * This sends a message to all listeners who are watching this service for
     * the modifiers specified.
     * 
     * @param modifiers
     *            the modifiers (or 0).
     */
    public void fireEvent(int modifiers) {
        // update the event
        this.dispatchEvent(modifiers);

        // fire listeners
        EventListener[] listeners = this.getListeners(TextInputListener.class);
        for (int i = 0; i < listeners.length; i++) {
            ((TextInputListener) listeners[i]).textChanged(events);
        }
    }

    /**
     * Tells all listeners that editing finished.
     */
    public void fireRefresh() {
        EventListener[] listeners = this.getListeners(TextInputListener.class);
        for (int i = 0; i < listeners.length; i++) {
            ((TextInputListener) listeners[i]).editFinished();
        }
    }
    
    /**
     * Sets the cell format and passes it on to the bounds helper.
     * 
     * @param format    the format to set on the editor.
     */
    public void setFormat(CellFormat format) {
        this.format = format;
        // The helper exists only after createLayout has run. A format set before that reaches the
        // helper only through a later setFormat call.
        if(this.caretBounds != null) {
            this.caretBounds.setFormat(format);
        }
    }
    
    /**
     * Sets the cell.
     * 
     * @param row       the row.
     * @param column    the column
     */
    public final void setCell(int row, int column) {
        this.row = row;
        this.column = column;
    }
    
    /**
     * Retrieves the cell's current row
     */
    public final int getRow() {
        return row;
    }
    
    /**
     * Retrieves the cell's current column
     */
    public final int getColumn() {
        return column;
    }
    
    /**
     * Creates the bounds calculator used by the wrapper.
     * 
     * @return the created BoundsCalculator.
     */
    protected BoundsCalculator createLayout() {
        // Kept so that later setFormat calls reach the helper.
        this.caretBounds = new CellBoundsHelper(this);
        return this.caretBounds;
    }
    
    /**
     * This is a shortcut to get at the document of the text component.
     * 
     * @return the document we host.
     */
    public StyledDocument getStyledDocument() {
        return (StyledDocument) this.getTextComponent()
                .getDocument();
    }

    /**
     * This gets at the text component.
     * 
     * @return the text component.
     */
    public CellTextPane getTextComponent() {
        return (CellTextPane) this.getEditorComponent();
    }
    
    /**
     * Checks whether this editor is the one being edited in the book view:
     * the book view is editing and has the focus, and its active sheet view
     * is this editor's view.
     * 
     * @return  true if the editor is active, false otherwise.
     */
    public boolean isActiveEditor() {
        return this.bookView.isEditing() 
            && this.bookView.hasFocus()
            && this.bookView.getActiveSheetView() == this.view;
    }
    
    /**
     * Applies the given attributes to the active
     * editor's text component.
     * 
     * @param set   the attributes to apply.
     */
    public static void applyAttributes(AttributeSet set) {
        JComponent c = TextEditSupport.getFocusedEditor();
        CalcHost app = HostManager.getActiveHost();
        BookView book = app.getBookView();
        CellTextPane textComp = null;
        // A focused EditTextField gets the attributes on its selected range only.
        if (c instanceof EditTextField) {
            EditTextField textField = (EditTextField) c;
            int start = textField.getSelectionStart();
            int end = textField.getSelectionEnd();
            ((CellStyledDocument) textField.getDocument())
                .setCharacterAttributes(start, end - start, set, false);
        } else {
            // In every other case the main sheet view's text pane is used, whatever has focus. The
            // book view must be a SheetEditView, and false merges the set into the existing
            // attributes.
            textComp = ((SheetEditView) book).getMainSheetView()
                .getEditControl().getTextComponent();
            textComp.setCharacterAttributes(set, false);
        }
    }

    /**
     * Finds the current editor and gets the attributes set for the
     * character at the start of its selection.
     * 
     * @return the current attributes.
     */
    public static AttributeSet getCurrentAttributes() {
        JComponent c = TextEditSupport.getFocusedEditor();
        CalcHost app = HostManager.getActiveHost();
        BookView book = app.getBookView();
        JTextComponent textComp = null;
        if (c instanceof EditTextField) {
            EditTextField textField = (EditTextField) c;

            textComp = textField;
        } else {
            textComp = ((SheetEditView) book).getMainSheetView()
                .getEditControl().getTextComponent();
        }
        // With no selection, the start is the caret position, so the attributes are those of the
        // character element there.
        int caret = textComp.getSelectionStart();
        StyledDocument sd = (StyledDocument) textComp.getDocument();
        AttributeSet atts = sd.getCharacterElement(caret)
            .getAttributes();
        return atts;
    }
    
    /**
     * This forces updates to the globals based on the focus of this
     * instance vs. others.
     */
    public void focusGained(FocusEvent e) {
        // Gaining and losing focus send the same event, so receivers check the focus state
        // themselves.
        notifySelectionChanged();
    }
    
    /**
     * Sends the focus change event to the application.
     */
    public static void notifySelectionChanged() {
        HostManager.getActiveHost().propertyChange(ViewEvents.FOCUS_CHANGED);
    }
    
    /**
     * This forces updates to the globals based on the focus of this
     * instance vs. others.
     */
    public void focusLost(FocusEvent e) {
        notifySelectionChanged();
    }

    /**
     * Gets the cell format.
     * @return the cell format.
     */
    static CellFormat getFormat(CellTextEditor editor) {
        // These package accessors are used by BackgroundPainter.
        return editor.format;
    }

    /**
     * Gets the view.
     * @return the view.
     */
    static FormulaEditView getView(CellTextEditor editor) {
        return editor.view;
    }

    /** Current event. */
    protected TextInputEvent events = new TextInputEvent(this, null);

    /** the sheet view being edited */
    private FormulaEditView view = null;
    
    /** the SheetEditView */
    private SheetEditView bookView = null;
    
    /** The current cell format . */
    private transient CellFormat format = null;
    
    /** the row and column information for caret bounds calculation */
    private transient int row = 0;
    private transient int column = 0;

    /** the caret bounds helper */
    private transient CellBoundsHelper caretBounds;
    
    /** mode constants */
    public static final byte MODE_NONE = 0;
    public static final byte MODE_SINGLE = 1;
    public static final byte MODE_MULTI = 2;
}
