// Stand-in for a part of the larger program that is not available here: the helper of a host window.
package com.tf.calcview.util;

import com.tf.calcview.CalcApplication;
import com.tf.calcview.bean.MainBean;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.BookModel;
import com.tf.xcom.util.UndoSupported;

import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.text.JTextComponent;

/** The work a host window hands on to its helper. */
public interface HostHelper {

    void addListener(HostListener listener);

    void removeListener(HostListener listener);

    ComUndoManager createDefaultUndoManager();

    void setActiveUndoManager(ComUndoManager undoManager);

    ComUndoManager getActiveUndoManager();

    ComUndoManager getDefaultUndoManager();

    BookModel getBook();

    BookView getBookView();

    String getApplicationName();

    CalcApplication getApplication();

    String getApplicationID();

    boolean isPreviewMode();

    void setPreviewMode(boolean preview);

    void destroyBookView();

    ActionMap getActionMap();

    MainBean getMainBean();

    void firePropertyChange(PropertyChangeEvent event);

    int getInputMode();

    Object getSelection();

    DisposeSupport getDisposeSupport();

    void dispose();

    JTextComponent getActiveTextComponent();

    void setActiveUndoSupported(UndoSupported undoSupported);

    UndoSupported getActiveUndoSupported();

    byte getExecutionMode();

    Locale getDocumentLocale();

    void setDocumentLocale(Locale locale);
}
