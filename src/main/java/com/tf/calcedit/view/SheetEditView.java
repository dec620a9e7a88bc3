package com.tf.calcedit.view;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.SheetTabBar;
import com.tf.calcview.view.ViewEvents;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.calcedit.action.KeyTypeAction;
import com.tf.calcedit.control.CellTextEditor;
import com.tf.calcedit.control.CellTextSync;
import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.event.TextInputEvent;
import com.tf.calcedit.event.TextInputListener;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.undo.CalcUndoableEditSupport;
import com.tf.common.control.MessageDialog;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.im.InputMethodRequests;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * The root view for the spreadsheet editor (combination of workspace and sheet)
 */
public class SheetEditView extends BookView implements TextInputListener, com.tf.calcview.control.text.TextEditHost, com.tf.xcom.util.UndoSupported {
	/*-------------------------------------------*
	 * Members
	 *-------------------------------------------*/

	private transient boolean editing = false;
	private transient boolean inputEnabled = true;
	private transient int focusIndex;
	protected UndoableEditSupport undoSupport = new CalcUndoableEditSupport();
	private transient boolean skipInputMethod = false;
	private transient boolean pendingInputMethod = false;
	protected CellTextSync textController = new CellTextSync(this);
	
	private CellRange dragSource;
	protected CellRange dragBand;
	
	int savedIndex;
	
	static CellPositionUpdater cellPosition = new CellPositionUpdater(null);
	
	
	/*-------------------------------------------*
	 * Constructor
	 *-------------------------------------------*/
	
	/**
	 * Constructs a <code>SheetEditView</code> with the specified <code>controller</code>.
	 * 
	 * @param controller the <code>CalcController</code> which controlls this <code>SheetEditView</code>.
	 */
	public SheetEditView(com.tf.calcview.CalcHost controller) {
		super(controller);
		// Without this mask, processInputMethodEvent would not receive input method events unless
		// an InputMethodListener were registered, so composition typed over a cell that is not
		// being edited would never start an edit.
		enableEvents(AWTEvent.INPUT_METHOD_EVENT_MASK);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public CalcSheet getSheetDocument() {
		return (CalcSheet) super.getSheetDocument();
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void initViews() {
		sheetIndex = new SheetMouseHandler(this);
		add("SHEET_INDEX", sheetIndex);
		
		setSheetTab(new SheetTabBar(this));
		
		add("SHEET_TAB", getSheetTab());
		
		// Only slot 3 (the main sheet view) is created here, and getMainSheetView relies on that.
		// The row and column headers likewise fill only slot 1.
		sheetViews = new FormulaEditView[4];
		sheetViews[3] = new FormulaEditView(this, true, true);
		add("SHEETVIEW_MAIN", sheetViews[3]);
		
		rowHeaders = new RowHeaderView[2];
		rowHeaders[1] = new RowHeaderView(sheetViews[3]);
		add("MAIN_ROW_HEADER", rowHeaders[1]);
		
		columnHeaders = new ColumnHeaderView[2];
		columnHeaders[1] = new ColumnHeaderView(sheetViews[3]);
		add("MAIN_COL_HEADER", columnHeaders[1]);
		
		// Register this view as the text edit host. It hears of commits and of finished edits as the
		// cell editor's listener (CellTextEditor.addEditorListener), once each.
		com.tf.calcview.control.text.TextEditSupport.setHost(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public final FormulaEditView getMainSheetView() {
		return (FormulaEditView) super.getMainSheetView();
	}

	/**
	 * {@inheritDoc}
	 */
	public void initModel() {
		popupFactory = new CellPopupMenuFactory();
	}

	/**
	 * Returns whether or not the text edit control is being edited.
	 * 
	 * @return whether or not the text edit control is being edited
	 */
	public boolean isEditing() {
		return editing;
	}

	/**
	 * Sets whether the <code>SheetEditView</code> is editing or not.
	 * 
	 * @param set <code>true</code> for editing, <code>false</code> for other conditions.
	 */
	public void setEditing(boolean set) {
		// Returning early on an unchanged value keeps savedIndex intact and avoids firing a
		// duplicate EDITING_STATE_EVENT.
		if (isEditing() == set) {
			return;
		}
		
		if (set) {
			// savedIndex holds the active index from when editing began, and -1 while not editing.
			savedIndex = getSheetDocument().getSheetIndex();
		} else {
			savedIndex = -1;
		}
		
		editing = set;
		// The event fires after the field is updated, so listeners calling isEditing see the new
		// state.
		getController().propertyChange(ViewEvents.EDITING_STATE_EVENT);
	}
	
	/**
	 * Enables the editing and starts text input for editing.
	 * 
	 * @param sender the source which sent the text
	 * @see #beginEditingWithText(FormulaEditView, String)
	 */
	public void beginEditing(FormulaEditView sender) {
		beginEditingWithText(sender, null);
	}

	/**
	 * Begins editing the text edit control with the specified text.
	 * 
	 * @param sender the source which sent the text
	 * @param text the text to apply to the text edit control
	 */
	public void beginEditingWithText(FormulaEditView sender, String text) {
		CalcSheet doc = getSheetDocument();
		CellSelection position = doc.getSelection();
		int row = position.getActiveRow();
		int col = position.getActiveColumn();
		com.tf.xcom.ccformat.format.CellFormat format = doc.getCellFormat(row, col);
		
		FormulaEditView sheetView = getMainSheetView();
		// Load the active cell into the text controller before any text or attributes are applied
		// to the editor.
		textController.loadRange(row, col);
		
		JTextPane tc = sheetView.getEditControl().getTextComponent();
		com.tf.calcview.control.text.CellStyledDocument doc2 = (com.tf.calcview.control.text.CellStyledDocument) tc.getStyledDocument();
		// A null text keeps the loaded content. processInputMethodEvent passes "" and still goes
		// through applyText.
		if (text != null) {
			textController.applyText(text, tc);
		}
		com.tf.calcview.control.text.TextEditSupport.applyAttributes(doc2, com.tf.calcview.control.text.TextEditSupport.createAttributes(format));
        
		SimpleAttributeSet attributeSet = new SimpleAttributeSet();
		int align = CellTextSync.toAlignment(format, false);
		com.tf.calcview.control.text.TextEditSupport.setAlignment(attributeSet, align);
		float curFontSize = com.tf.xcom.cctext.FontSizeUtil.getFontSize(format.getFontIndex(), doc.getFontTable());
		// Indent by one font size on the side the text hugs. For example, a centered 10pt font
		// gets 10pt on both left and right, and a right-aligned one only on the right.
		switch(align) {
		// centered and flush-right
			case StyleConstants.ALIGN_CENTER:
				com.tf.calcview.control.text.TextEditSupport.setLeftIndent(attributeSet, curFontSize);
				com.tf.calcview.control.text.TextEditSupport.setRightIndent(attributeSet, curFontSize);
				break;
			
			case StyleConstants.ALIGN_RIGHT:
				com.tf.calcview.control.text.TextEditSupport.setRightIndent(attributeSet, curFontSize);
				break;
				
			case StyleConstants.ALIGN_LEFT:
			default:
				com.tf.calcview.control.text.TextEditSupport.setLeftIndent(attributeSet, curFontSize);
		}

		// A zero-length range at offset 0 targets the first paragraph. Passing false merges these
		// attributes instead of replacing existing ones.
		textController.getDocument().setParagraphAttributes(0, 0, attributeSet, false);
		
		// update the selection
		InitialCellSelection selection = new InitialCellSelection(getSheetDocument());
		getSelectionHandler().setSelection(selection.getSelection());

		// Editing is switched on before fireEditStarted, so listeners already see isEditing true
		// and a valid savedIndex.
		setEditing(true);
        
		// cellPosition is one static instance shared by all views and overwritten on every edit
		// start. Listeners that keep it will see its fields change.
		CellPositionUpdater sp = cellPosition;
		sp.row = row;
		sp.col = col;
		sp.owner = sender;
		
		getEditNotifier().fireEditStarted(sp);
		
		setFocusIndex(getActiveSheetView().getIndex());
	}

	/**
	 * Hides all gridviews of this sheet View.
	 */
	public void hideSheetViews() {
		for (int i = 0; i < 4; i += 1) {
			FormulaEditView fev = (FormulaEditView) getSheetView(i);
			if (fev.getEditControl() != null) {
				fev.getEditControl().setVisible(false);
			}
		}
	}
	
	/**
	 * Selects the specified cell.
	 * @param row the row of the cell to select
	 * @param col the column of the cell to select
	 * @see CellTextEditor#selectCell(int, int)
	 */
	public final void selectCell(int row, int col) {
		if (getMainSheetView().getEditControl() != null) {
			getMainSheetView().getEditControl().setCell(row, col);
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.calcedit.event.TextInputListener#textChanged(com.tf.calcedit.event.TextInputEvent)
	 */
	public void textChanged(TextInputEvent tie) {
		// Clone the selection so the commit targets the cells selected when the text arrived, even
		// if the selection moves during the commit.
		CellSelection range = (CellSelection) getActiveSheetView().getSheet().getSelection().clone();
		
		getInputContext().endComposition();
        setEditing(false);
        
    	// typeDir is 0 with no Ctrl, 1 for Ctrl, and 2 for Ctrl+Shift. Shift alone gives 0.
    	int typeDir = 0;
    	
    	if (tie.isControlKeyDown()) {
	    	if (tie.isShiftKeyDown()) {
	    		typeDir = 2;
	    	} else {
	    		typeDir = 1;
	    	}
    	}
    	
        try {
        	getMainSheetView().commitEdit(range, tie.getText(), (byte) typeDir);
        } catch (Exception e) {
            // If the commit throws, the failure goes to editFailed and editing is turned back on so
            // the editor stays open, and focus is not requested.
            editFailed(e);
            setEditing(true);
            return;
        }

        requestFocus();
	}

	/* (non-Javadoc)
	 * @see com.tf.calcedit.event.TextInputListener#editFinished()
	 */
	public void editFinished() {
        // Hide the editors and end composition before clearing the editing flag. bindController
        // then reloads the active cell, which it only does once editing is off.
        hideSheetViews();
        getInputContext().endComposition();
        setEditing(false);
        bindController();
	}

	/**
	 * Returns whether the <code>SheetEditView</code> can accept key events or not.
	 * 
	 * @return <code>true</code> if <code>SheetEditView</code> can accept key events,
	 * otherwise <code>false</code>.
	 */
	public final boolean isInputEnabled() {
		return inputEnabled;
	}

	/**
	 * Sets whether the <code>SheetEditView</code> can accept key events or not.
	 * 
	 * @param set <code>true</code> if <code>SheetEditView</code> can accept key events,
	 *  otherwise <code>false</code>.
	 */
	public final void setInputEnabled(boolean set) {
		inputEnabled = set;
	}

	public void editFailed(Exception e) {
	}

	/**
	 * Stops this <code>SheetEditView</code>'s editing by firing the
	 * default action of the edit control.
	 */
	public void finishEditing() {
		if (isEditing()) {
			// This does nothing when not editing. Otherwise the edit control's default action ends
			// the edit.
			getMainSheetView().getEditControl().fireDefault();
		}
	}
	
	public final int getFocusIndex() {
		return focusIndex;
	}

	public void setFocusIndex(int idx) {
		focusIndex = idx;
	}
	
	/**
	 * Gets the {@link UndoableEditSupport} which can be used to post/receive edit events.
	 * 
	 * @return the {@link UndoableEditSupport} for edit events
	 */
	public final UndoableEditSupport getUndoSupport() {
		return undoSupport;
	}

	protected boolean isInlineEditable() {
		return false;
	}

	protected void onAction(ActionEvent ae) {
	}

	public void updateUI() {
		DefaultEditInputMap eUI = null;
		String name = UIManager.getLookAndFeel().getID();

		// The look-and-feel ID chooses the input map, and unknown IDs get the default one. eUI is
		// never null here, so setUI always runs.
		if (name.equals("Motif")) {
			eUI = new MotifEditInputMap();
		} else if (name.equals("Metal")) {
			eUI = new MetalEditInputMap();
		} else if (name.equals("Aqua")) {
			eUI = new AquaEditInputMap();
		} else {
			eUI = new DefaultEditInputMap();
		}

		if (eUI != null) {
			setUI(eUI);
		}
	}
	
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		boolean processed = super.processKeyBinding(ks, e, condition, pressed);
		
		// Fall back here only for WHEN_FOCUSED keys that no binding consumed.
		if (!processed && condition == WHEN_FOCUSED) {
			ActionMap map = null;
			Action action = null;
			switch (e.getID()) {
				case KeyEvent.KEY_TYPED:
					// Printable keys typed without a binding go to the key-type action, and
					// returning true consumes the event.
					if (isTypingKey(e)) {
						map = getActionMap();
						action = map.get(KeyTypeAction.INSTANCE.getValue(Action.NAME));
						if (action != null) {
							SwingUtilities.notifyAction(action, ks, e, this, e.getModifiers());
							return true;
						}
					}
					break;
					
				case KeyEvent.KEY_PRESSED:
					// An unbound Delete press runs deleteShapeAction with a null event. The
					// original result (false) is still returned.
					if (e.getKeyCode() == KeyEvent.VK_DELETE) {
						action = getActionMap().get("deleteShapeAction");
						if (action != null) {
							action.actionPerformed(null);
						}
					}
					return processed;
			}			
		}
		return processed;
	}
	
	
	/**
	 * Default keyTyped processing.
	 *
	 * @param event KeyEvent to process
	 */
	private boolean isTypingKey(KeyEvent event) {
		// This is true only for a non-control character typed without Ctrl and not as Shift+Space.
		// For example, 'a' and a plain space give true, while backspace, Ctrl+C and Shift+Space
		// give false.
		char keyChar = event.getKeyChar();
        boolean isISOCtrl = Character.isISOControl(keyChar);
        boolean hasControlModifier = event.isControlDown();
        boolean hasShiftSpace = (event.isShiftDown() && keyChar == ' ');

        if (!isISOCtrl && !hasControlModifier && !hasShiftSpace) {
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.calcview.control.text.TextEditHost#getEditorComponent()
	 */
	public JComponent getEditorComponent() {
		return this;
	}


    /**
     * {@inheritDoc}
     */
	protected void processInputMethodEvent(InputMethodEvent e) {
		// skipInputMethod is one-shot: it drops exactly one event and resets. Events reaching a
		// hidden view are dropped too.
		if (skipInputMethod || isVisible() == false) {
			skipInputMethod = false;
			return;
		}
    	
        SheetDocument doc = getSheetDocument();
        CellSelection position = doc.getSelection();
        
        // VALIDATION CHECK (#1) : prevents the input on a protected-sheet
        if(doc.getProtection().isProtected()) {
        	com.tf.xcom.ccformat.format.CellFormat cellFormat = doc.getCellFormat(position.getActiveRow(), position.getActiveColumn());
        	if(cellFormat.isLocked()) {
        		// The running flag stops a second locked-cell message from opening while one is
        		// already showing.
        		if(KeyTypeAction.running == false) {
        			KeyTypeAction.running = true;
        			MessageDialog.showMessage(this, CalcEditStrings.getMessage(2), com.tf.calcview.HostManager.getActiveHost().getApplicationName(), 2);
        			KeyTypeAction.running = false;
        	        repaint();
            	}
            	skipInputMethod = false;
            	return;
        	}
        }
        
        // VALIDATION CHECK(#2)
        if((doc.getObjectSelection().getCount() > 0)) {
        	return;	
        }
        
		FormulaEditView mainSheetView = getMainSheetView();
		// When not editing, an event with committed characters only sets the pending flag, and the
		// next event clears it. Both are dropped. Only an event with no committed text and no
		// pending flag starts an empty edit and is forwarded.
		if(!isEditing()) {
		    
		    if(e.getCommittedCharacterCount()>0) {
		        pendingInputMethod = true;
		        
		    } else if(pendingInputMethod) {
		        pendingInputMethod = false;
		            
		    } else {
                beginEditingWithText(mainSheetView, "");
                mainSheetView.getEditControl().getTextComponent().handleInputMethodEvent(e);
		    }
            return;
		}
		
		// While editing, every event goes straight to the cell text component.
		mainSheetView.getEditControl().getTextComponent().handleInputMethodEvent(e);
	}
    
	public InputMethodRequests getInputMethodRequests() {
		// Input method requests stay null until both an active pane and an edit control exist.
		if(getActiveSheetView()==null)
			return null;
		
		CellTextEditor cte = getMainSheetView().getEditControl();
		
		if(cte==null)
			return null;

		return cte.getTextComponent().getInputMethodRequests();
	}
	

	/* (non-Javadoc)
	 * @see com.tf.calcview.view.SheetContainerView#allowsEditing()
	 */
	public boolean allowsEditing() {
		return true;
	}

	public void propertyChange(PropertyChangeEvent e) {
		super.propertyChange(e);

        String command = e.getPropertyName();
        // Names are compared by identity, so only the same String instances as these literals
        // match.
        if(com.tf.calcview.util.PropertyNames.isSheetChangeProperty(command) || command == "cellData" || command == "insertDelete" || command == "protectionPermission") {
        	if(isReady()==false) {
        		return;
        	}
        	// Rebinding is skipped during an edit so typed text isn't replaced by the stored cell
        	// content.
        	if(getActiveSheetView()!=null && !isEditing()) { // only when user is not editing
        		bindController();
        	}
       } else if(command == "inputMode") {
    		com.tf.calcview.CalcHost mainCtrl = getController();
    		// A nonzero input mode means a text component is active, and undo/redo then targets
    		// its document. Otherwise it targets this view. A document that is not a
    		// CellStyledDocument leaves the target unchanged.
    		boolean textEditActive = (mainCtrl.getInputMode() != 0);
    		
    		com.tf.xcom.util.UndoSupported undoTarget = null;
    		if(textEditActive) {
    		    
    			Document doc = mainCtrl.getActiveTextComponent().getDocument();
    			if(!(doc instanceof com.tf.calcview.control.text.CellStyledDocument)) {
    				return;
    			}
    			undoTarget = (com.tf.calcview.control.text.CellStyledDocument)doc;
    			
    		} else {
    			undoTarget = this;
    		}

    		mainCtrl.setActiveUndoSupported(undoTarget);
    		// Refresh undo and redo so their enabled state follows the new target.
    		com.tf.calcview.ui.UndoAction.INSTANCE.update();
    		com.tf.calcview.ui.RedoAction.INSTANCE.update();
    		return;
		}
	}
	
	protected void bindController() {
		FormulaEditView view = getMainSheetView();
		com.tf.calcview.control.text.CellStyledDocument doc = (com.tf.calcview.control.text.CellStyledDocument) view.getEditControl().getStyledDocument();
		textController.setDocument(doc);
		
		CellSelection pos = getSheetDocument().getSelection();
		textController.loadRange(pos.getActiveRow(), pos.getActiveColumn());
		
		textController.applyToDocument(view);
	}

	/**
	 * Notifies this <code>SheetEditView</code> that any editing input
	 * should be flushed.
	 */
	public void flushEditingInput() {
		if (isEditing()) {
			getMainSheetView().getEditControl().fireDefault();
		}
	}

	/**
	 * Posts an undo event to this <code>SheetEditView</code>.
	 * 
	 * @param e the undo event
	 */
	public void postUndoableEdit(UndoableEdit e) {
		getUndoSupport().postEdit(e);
	}

	/**
	 * Notifies this <code>SheetEditView</code> that an undo update
	 * sequence is beginning.
	 */
	public void beginUndoUpdate() {
		getUndoSupport().beginUpdate();
	}
	
	/**
	 * Notifies this <code>SheetEditView</code> that an undo update
	 * sequence is ending.
	 */
	public void endUndoUpdate() {
		getUndoSupport().endUpdate();
	}
	
	/**
	 * Adds an undoable edit listener to this <code>SheetEditView</code>.
	 * 
	 * @param listener the undoable edit listener
	 */
	public void addUndoableEditListener(UndoableEditListener listener) {
		getUndoSupport().addUndoableEditListener(listener);
	}
	
	/**
	 * Removes an undoable edit listener from this <code>SheetEditView</code>.
	 * 
	 * @param listener the undoable edit listener
	 */
	public void removeUndoableEditListener(UndoableEditListener listener) {
		getUndoSupport().removeUndoableEditListener(listener);
	}
	
	protected ActionMap getEditActionMap() {
		
		return CalcEditActionMap.INSTANCE;
	}

	public CellRange getDragSource(){
		return dragSource;
	}
	
	public void setDragSource(CellRange range){
		dragSource = range;
	}
	
	/*
	 * Gets the drag band.
	 */ 
	public CellRange getDragBand(){
		return dragBand;
	}

	/*
	 * Sets the drag band.
	 */
	public void setDragBand(CellRange range){
		dragBand = range;
	}
	
	public void onIndexChanged(int newIndex){
		// Switching index first commits any edit in progress.
		flushEditingInput();
	}

	public void focusGained(FocusEvent event) {
		super.focusGained(event);
		if(isEditing()){
			// While editing, the caret is refreshed on every focus change.
			getMainSheetView().getEditControl().getTextComponent().refreshCaret();
		}	
	}
	
	public void focusLost(FocusEvent event) {
		super.focusLost(event);
		if(isEditing()){
			getMainSheetView().getEditControl().getTextComponent().refreshCaret();
		}		
	}
	
	public int getSavedIndex() {
		return savedIndex;
	}

	/**
	 * {@inheritDoc}
	 */
	protected com.tf.calcview.view.ViewAdjuster createEditorUI() {
		return new ScrollBoundsAdjuster(this);
	}	
}
