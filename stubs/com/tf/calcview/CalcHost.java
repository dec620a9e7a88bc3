// Stand-in for a part of the larger program that is not available here: the host window that holds a book view.
package com.tf.calcview;

import com.tf.calcview.bean.MainBean;
import com.tf.calcview.util.ComUndoManager;
import com.tf.calcview.util.HostListener;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.BookModel;
import com.tf.xcom.util.UndoSupported;

import java.util.Locale;

import javax.swing.text.JTextComponent;

/**
 * The host of a book view (the datasheet window). Views and actions reach the open window
 * through HostManager.getActiveHost() and talk to it through this interface; events for the
 * host arrive through propertyChange.
 */
public interface CalcHost extends HostListener {

    /** The view that shows the book. */
    BookView getBookView();

    /** The book shown. */
    BookModel getBook();

    /** The name of the application, used as the title of message boxes. */
    String getApplicationName();

    /** The main bean that holds the book and its view. */
    MainBean getMainBean();

    /** The selection of the active sheet. */
    Object getSelection();

    /** 0 while the sheet takes the keys, 1 while a cell is edited in the sheet, 2 while a text component outside the sheet has the focus. */
    int getInputMode();

    /** The text component that edits cell text. */
    JTextComponent getActiveTextComponent();

    /** Sets what undo and redo work on: the sheet view or the text being edited. */
    void setActiveUndoSupported(UndoSupported undoSupported);

    /** The undo manager that undo and redo run. */
    ComUndoManager getActiveUndoManager();

    Locale getDocumentLocale();

    void setDocumentLocale(Locale locale);

    byte getExecutionMode();

    /**
     * Makes this host the active one (true), the one HostManager.getActiveHost() returns.
     */
    default void setActive(boolean active) {
        if (active) {
            HostManager.getInstance().register(this);
        }
    }
}
