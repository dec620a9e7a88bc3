/*
 * Builds the Swing frame that hosts the chart datasheet editor and acts as its CalcHost. The
 * constructor wires the pieces in a fixed order: it registers with HostManager, creates a
 * CalcEditBean (which owns the one-column book), wraps it in a helper from createHelper, installs
 * an undo manager, then lays out the content pane, initializes the book, and adds the bean's view.
 * After that, nearly every host query is forwarded to the helper. The only state shared across
 * windows is the static chart application, which is created lazily.
 */
package com.tf.calcedit;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcApplication;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.FocusPolicyFactory;
import com.tf.calcview.util.ComUndoManager;
import com.tf.calcview.util.DisposeSupport;
import com.tf.calcview.util.HostHelper;
import com.tf.calcview.util.HostListener;
import com.tf.calcview.util.ScreenUtil;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.ViewBorderLayout;
import com.tf.ccdoc.BookModel;
import com.tf.common.control.TFFrame;
import com.tf.common.control.TFUIManager;
import com.tf.common.manager.ApplicationManager;
import com.tf.xcom.util.UndoSupported;

import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * Editor window for the chart datasheet.
 */
public class CalcEdit extends TFFrame implements CalcHost {

    /**
     * Set once in the constructor by createHelper; host, undo and selection queries all delegate
     * to it, so none of them work before that assignment.
     */
    private HostHelper helper;

    /**
     * Shared by every window and also returned by CalcEditHelper.getApplication; it stays null
     * until the first getChartApplication call.
     */
    private static CalcApplication cApp;

    static {
        // Runs once when the class loads, which is before main or any constructor can build a
        // window.
        TFUIManager.initialize();
    }

    /**
     * Creates the editor window for the document with the given name.
     */
    public CalcEdit(String name) {
        // This registers the window with the HostManager singleton before the helper field is
        // assigned on the next lines.
        HostManager.getInstance().register((HostListener) this);
        // The bean's host constructor already gives it a fresh ColumnArray with one column as its
        // document.
        CalcEditBean bean = new CalcEditBean(this);
        // Here this yields a CalcEditHelper with execution mode 0, whose own constructor also
        // creates a default CalcUndoManager.
        helper = createHelper(bean);

        // establish undoManager
        final ComUndoManager comUndoManager = helper.createDefaultUndoManager();
        // This manager is a second CalcUndoManager, separate from the helper's default one, and
        // becoming active fires an "undoManagerReplaced" event with a null old value.
        helper.setActiveUndoManager(comUndoManager);

        // editor setting
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setFocusTraversalPolicy(FocusPolicyFactory.createPolicy());

        // The layout must be in place before the view is added, so that the "CENTER" constraint is
        // handed to ViewBorderLayout.
        setContentLayout();
        // For example, the name "Data" gives the title "Data - " followed by
        // CalcEditStrings.getTitle().
        setDocumentTitle(name);

        // The book is initialized before createView, so the SheetEditView is built over an
        // initialized document.
        bean.getBook().initialize();
        bean.createView();
        bean.getBook().getOptions().setEnabled(false);
        // The bean's view field is null until createView runs on the line above.
        getContentPane().add("CENTER", bean.getView());

        // On activation the listener focuses the book view's focus component; on closing it calls
        // dispose and, in standalone mode, System.exit(0).
        addCloseHandler();

        // set window bounds
        setBounds(ScreenUtil.getDefaultBounds());
    }

    /**
     * Starts the datasheet as its own program: closing the window ends it.
     */
    public static void main(String[] args) {
        // Standalone mode makes closing this window end the JVM through CalcEditWindowListener.
        ApplicationManager.setStandalone(true);
        // With no arguments the document name falls back to "Data".
        final String name = args.length > 0 ? args[0] : "Data";
        // The frame is built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new CalcEdit(name).setVisible(true);
            }
        });
    }

    public void addListener(HostListener listener) {
        helper.addListener(listener);
    }

    public void removeListener(HostListener listener) {
        helper.removeListener(listener);
    }

    /**
     * @return the shared chart datasheet application, created on first use.
     */
    public static CalcApplication getChartApplication() {
        // There is no locking, so this check-then-create only yields one instance when it is
        // called from a single thread such as the event thread.
        if (cApp == null) {
            cApp = CalcApplication.create("Chart Datasheet", null);
        }
        return cApp;
    }

    public void showBook(com.tf.calcview.view.BookView bookView) {

    }


    /**
     * Initialize this's layout.
     */
    private final void setContentLayout() {

        ViewBorderLayout borderLayout = new ViewBorderLayout();
        getContentPane().setLayout(borderLayout);

    }

    /**
     * Set the document title sheet title.
     *
     * @param documentName entire book's title.
     */
    public void setDocumentTitle(String documentName) {

        // The result is the document name, " - ", then the localized editor title.
        String title = new StringBuffer().append(documentName) //
        .append(" - ").append(CalcEditStrings.getTitle()).toString();
        super.setTitle(title);
    }

    /**
     * Registers the window listener that handles activation and closing.
     */
    private void addCloseHandler() {

        addWindowListener(new CalcEditWindowListener(this));
    }

    public BookModel getBook() {

        return helper.getBook();
    }

    public BookView getBookView() {

        return helper.getBookView();
    }

    public String getApplicationName() {

        return helper.getApplicationName();
    }

    public CalcApplication getApplication() {

        return helper.getApplication();
    }

    public boolean isPreviewMode() {

        return helper.isPreviewMode();
    }

    public void setPreviewMode(boolean b) {

        helper.setPreviewMode(b);
    }

    public void destoryBookView() {
        helper.destroyBookView();
    }

    public ActionMap getActionMap() {
        return helper.getActionMap();
    }

    public com.tf.calcview.bean.MainBean getMainBean() {

        return helper.getMainBean();
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Actions call this with events such as "insertDelete", which then reach the helper's
        // listeners.
        helper.firePropertyChange(event);
    }

    public int getInputMode() {
        return helper.getInputMode();
    }

    public Object getSelection() {
        return helper.getSelection();
    }

    //
    // undo/redo
    //

    public DisposeSupport getDisposeSupport() {

        return helper.getDisposeSupport();
    }

    public ComUndoManager createDefaultUndoManager() {

        return helper.createDefaultUndoManager();
    }

    public void setActiveUndoManager(ComUndoManager comUndoManager) {

        helper.setActiveUndoManager(comUndoManager);
    }

    public ComUndoManager getActiveUndoManager() {

        return helper.getActiveUndoManager();
    }

    public ComUndoManager getDefaultUndoManager() {

        return helper.getDefaultUndoManager();
    }

    public void dispose() {
        // The frame is released first and the helper afterwards; windowClosing reaches this path.
        super.dispose();
        helper.dispose();
    }

    public JTextComponent getActiveTextComponent() {

        return helper.getActiveTextComponent();
    }

    public void setActiveUndoSupported(UndoSupported undoSupported) {
        helper.setActiveUndoSupported(undoSupported);
    }

    public UndoSupported getActiveUndoSupported() {
        return helper.getActiveUndoSupported();
    }

    public String getApplicationID() {
        return helper.getApplicationID();
    }

    public boolean isSelectionSupported() {
        // This host always reports selection support, whatever the helper holds.
        return true;
    }

    public HostHelper createHelper(com.tf.calcview.bean.MainBean bean) {
        // The bean is passed as the helper's MainBean and the execution mode is fixed at 0;
        // getExecutionMode reports it back through the helper.
        return new CalcEditHelper(bean, (byte) 0);
    }

    public void onPropertyChange(PropertyChangeEvent event) {
    }

    /**
     * {@inheritDoc}
     */
    public byte getExecutionMode() {

        return helper.getExecutionMode();
    }

    /**
     * {@inheritDoc}
     */
    public Locale getDocumentLocale() {

        return helper.getDocumentLocale();
    }

    @Override
    public void setDocumentLocale(Locale locale) {

        helper.setDocumentLocale(locale);
    }
}
