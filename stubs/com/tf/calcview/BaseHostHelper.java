// Stand-in for a part of the larger program that is not available here: the host helper base.
package com.tf.calcview;

import com.tf.calcview.bean.MainBean;
import com.tf.calcview.util.DisposeSupport;
import com.tf.calcview.util.HostListener;
import com.tf.calcview.util.ComUndoManager;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.ViewEvents;
import com.tf.ccdoc.BookModel;
import com.tf.xcom.util.UndoSupported;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.event.UndoableEditListener;

/**
 * The work a host window hands on: the book and the view come from the main bean, events go to
 * the view and to the host listeners, and the view's undoable edits go to the active undo
 * manager. A subclass supplies the undo managers, the application and the input mode.
 */
public abstract class BaseHostHelper implements com.tf.calcview.util.HostHelper {

    private final MainBean bean;

    private final byte executionMode;

    private final List<HostListener> listeners = new ArrayList<>();

    private final DisposeSupport disposeSupport = new DisposeSupport();

    private Locale documentLocale = Locale.getDefault();

    private boolean previewMode;

    /** The view whose undoable edits go to undoTarget. */
    private UndoSupported undoSource;

    private UndoableEditListener undoTarget;

    /**
     * @param bean the bean that holds the book and its view
     * @param executionMode how the host runs (0 = as an editor)
     */
    public BaseHostHelper(MainBean bean, byte executionMode) {
        this.bean = bean;
        this.executionMode = executionMode;
    }

    public void addListener(HostListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HostListener listener) {
        listeners.remove(listener);
    }

    public MainBean getMainBean() {
        return bean;
    }

    /** The bean's document: the book. */
    public BookModel getBook() {
        return (BookModel) bean.getDocument();
    }

    /**
     * The bean's view, or null before it is created. The view's undoable edits are joined to the
     * active undo manager here, so they reach it from the first time the view is asked for.
     */
    public BookView getBookView() {
        Component view = bean.getView();
        joinUndo(view);
        return (BookView) view;
    }

    public String getApplicationName() {
        CalcApplication application = getApplication();
        return application == null ? null : application.getName();
    }

    /** The view's action map, which holds every action by name; null before the view exists. */
    public ActionMap getActionMap() {
        BookView view = getBookView();
        return view == null ? null : view.getActionMap();
    }

    /** The selection of the sheet shown, or null before the view exists. */
    public Object getSelection() {
        BookView view = getBookView();
        return view == null ? null : view.getSheetDocument().getSelection();
    }

    /**
     * Hands an event to the view and to the host listeners. A change of the editing state or of
     * the focus also tells the view that the input mode changed.
     */
    public void firePropertyChange(PropertyChangeEvent event) {
        BookView view = getBookView();
        if (view != null) {
            view.propertyChange(event);
            if (event == ViewEvents.EDITING_STATE_EVENT || event == ViewEvents.FOCUS_CHANGED) {
                view.propertyChange(new PropertyChangeEvent(this, "inputMode", null, null));
            }
        }
        for (HostListener listener : new ArrayList<>(listeners)) {
            listener.propertyChange(event);
        }
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean preview) {
        previewMode = preview;
    }

    /** Drops the view from the bean. */
    public void destroyBookView() {
        joinUndo(null);
        bean.clearView();
    }

    public DisposeSupport getDisposeSupport() {
        return disposeSupport;
    }

    /**
     * Drops the view and the listeners. The host stays the active one until another registers:
     * the cell editor's focus events, which come after the window is gone, still reach it
     * (CellTextEditor.notifySelectionChanged), and it answers them with no view.
     */
    public void dispose() {
        destroyBookView();
        listeners.clear();
    }

    public byte getExecutionMode() {
        return executionMode;
    }

    public Locale getDocumentLocale() {
        return documentLocale;
    }

    public void setDocumentLocale(Locale locale) {
        documentLocale = locale;
    }

    /**
     * Joins the view's undoable edits to the active undo manager, and leaves the pair that was
     * joined before, when either has changed.
     */
    private void joinUndo(Component view) {
        UndoSupported source = view instanceof UndoSupported ? (UndoSupported) view : null;
        ComUndoManager manager = source == null ? null : getActiveUndoManager();
        UndoableEditListener target = manager instanceof UndoableEditListener ? (UndoableEditListener) manager : null;
        if (source == undoSource && target == undoTarget) {
            return;
        }
        if (undoSource != null && undoTarget != null) {
            undoSource.removeUndoableEditListener(undoTarget);
        }
        undoSource = source;
        undoTarget = target;
        if (source != null && target != null) {
            source.addUndoableEditListener(target);
        }
    }

    public abstract ComUndoManager createDefaultUndoManager();

    public abstract void setActiveUndoManager(ComUndoManager undoManager);

    public abstract ComUndoManager getActiveUndoManager();

    public abstract ComUndoManager getDefaultUndoManager();

    public abstract javax.swing.text.JTextComponent getActiveTextComponent();

    public abstract void setActiveUndoSupported(UndoSupported undoSupported);

    public abstract UndoSupported getActiveUndoSupported();

    public abstract CalcApplication getApplication();

    public abstract String getApplicationID();

    public abstract int getInputMode();
}
