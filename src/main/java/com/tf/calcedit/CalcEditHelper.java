/*
 * Extends BaseHostHelper with undo-manager bookkeeping and focus-based input-mode detection for
 * the datasheet. getInputMode returns 1 while the focused book view is editing, 2 when the active
 * sheet's edit text component has focus, and 0 otherwise. getActiveTextComponent returns that text
 * component only when the mode is non-zero, so copy and similar actions fall back to range
 * handling in mode 0. The application is the one shared by CalcEdit.
 */
package com.tf.calcedit;

import com.tf.calcedit.undo.CalcUndoManager;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.BaseHostHelper;
import com.tf.calcview.CalcApplication;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.util.ComUndoManager;
import com.tf.calcview.view.BookView;
import com.tf.xcom.util.UndoSupported;

import javax.swing.text.JTextComponent;

public class CalcEditHelper extends BaseHostHelper {
 
    private ComUndoManager undoManager;
    private ComUndoManager defaultUndoManager;
    private UndoSupported undoSupported;

    public CalcEditHelper(com.tf.calcview.bean.MainBean mainBean, byte executionMode) {
        super(mainBean, executionMode);
        // This default manager is a separate object from any manager later made active through
        // setActiveUndoManager.
        defaultUndoManager = createDefaultUndoManager();
    }
    
    public ComUndoManager createDefaultUndoManager() {
        return new CalcUndoManager();
    }

    /**
     * Return the active <code>JTextComponent</code>.
     * @return The active <code>JTextComponent</code>
     */
    public JTextComponent getActiveTextComponent() {

        BookView bookView = getBookView();

        // With no book view, or no edit in progress (input mode 0), callers get null.
        if (bookView == null || getInputMode() == 0) {
            return null;
        }

        // The active sheet view must be a FormulaEditView; otherwise this cast throws
        // ClassCastException, and the same cast occurs in getInputMode.
        FormulaEditView sheetView = (FormulaEditView) bookView.getActiveSheetView();
        return sheetView.getEditControl().getTextComponent();
    }
    
    public void setActiveUndoManager(ComUndoManager undoManager) {
        
        ComUndoManager oldUndoManager = this.undoManager;
        this.undoManager = undoManager;
        // Listeners receive both managers; on the first call, made from the CalcEdit constructor,
        // the old value is null.
        CalcPropertyChangeEvent e = new CalcPropertyChangeEvent(this, "undoManagerReplaced", oldUndoManager, undoManager);
        firePropertyChange(e);
    }
    
    public ComUndoManager getActiveUndoManager() {
        return undoManager;
    }
    
    public UndoSupported getActiveUndoSupported() {
        return undoSupported;
    }
    
    public CalcApplication getApplication() {
        
        return CalcEdit.getChartApplication();
    }
    
    public String getApplicationID() {
        return "CHART_DATA_SHEET";
    }
    
    public ComUndoManager getDefaultUndoManager() {
        return defaultUndoManager;
    }
    
    public void setActiveUndoSupported(UndoSupported undoSupported) {
    	this.undoSupported = undoSupported;
    }
    
    // 1: editing inside the sheet, 2: edit component focused, 0: otherwise
    public int getInputMode() {
        
        BookView bookView = getBookView(); 
        
        if (bookView != null) {
            if (bookView.hasFocus()) {
                // A focused book view that is not editing gives 0, not 2.
                return bookView.isEditing() ? 1 : 0;
            } else {
                // When the book view lacks focus, only the edit text component's focus matters;
                // focus anywhere else gives 0.
                FormulaEditView sheetView = (FormulaEditView) bookView.getActiveSheetView();
                JTextComponent textComponent = sheetView.getEditControl().getTextComponent();
                return textComponent.hasFocus() ? 2 : 0;
            }
        }
        // With no book view, the mode is always 0.
        return 0;
    }
}
