package com.tf.calcedit.control;

import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * Keeps the orientation of the registered components in line with the
 * direction of the edited text.
 */
public class OrientationManager{

    /**
     * Enabled.
     */
    public static final boolean ENABLED = true;
    
    /**
     * Disabled.
     */
    public static final boolean DISABLED = false;
    
    /**
     * The components that we manage.
     */
    private ArrayList components = new ArrayList();
    
    /**
     * The format.
     */
    private CellFormat format;
    
    /**
     * The current RTL flag.
     */
    private boolean rtl = false;
    
    /**
     * Attributes for manipulating JTextComponent orientation.
     */
    private transient MutableAttributeSet attributes = new SimpleAttributeSet();
    
    /**
     * Document.
     */
    private StyledDocument document;
    
    /**
     * DocumentListener.
     */
    private DocumentListener documentListener;
    
    /**
     * Constructor.
     */
    public OrientationManager() {
        this.documentListener = new OrientationDocumentListener(this);
    }
    
    /**
     * Adds this component.
     * 
     * @param   component   the component.
     */
    public void addComponent(Component component) {
        // Removing first keeps each component in the list once; adding it again moves it to the
        // end.
        this.components.remove(component);
        this.components.add(component);
    }
    
    /**
     * Removes this component.
     * 
     * @param   component   the component.
     */
    public void removeComponent(Component component) {
        this.components.remove(component);
    }
    
    /**
     * Applies the orientation to every managed component whose
     * orientation differs.
     * 
     * @param orientation   true for left-to-right, false for right-to-left.
     */
    void applyOrientation(boolean orientation) {
        // The flag is set at once, while the component updates run later on the event thread.
        this.rtl = (orientation != true);
        int len = this.components.size();
        for (int i = 0; i < len; i++) {
            ComponentOrientation co = (orientation)
                ? ComponentOrientation.LEFT_TO_RIGHT
                : ComponentOrientation.RIGHT_TO_LEFT;
                
            Component comp = (Component) this.components.get(i);
            ComponentOrientation current = comp.getComponentOrientation();
            // Components already in the wanted orientation get no update queued.
            if (!current.equals(co)) {
                // Deferred because this can run inside a document notification. The updater
                // changes paragraph attributes, which a Swing document refuses during its own
                // notification.
                SwingUtilities.invokeLater(new OrientationUpdater(this, comp, co));
            }
        }
    }
    
    /**
     * Sets the document.
     * 
     * @param doc   the document.
     */
    public void setDocument(StyledDocument doc) {
        this.document = doc;
        // From now on, insertions into this document decide the orientation.
        doc.addDocumentListener(this.documentListener);
    }
    
    /**
     * Sets the format.
     * 
     * @param   format  the format.
     */
    public void setFormat(CellFormat format) {
        this.format = format;
        // Reading order 8192 forces left-to-right, since ENABLED means left-to-right in
        // applyOrientation. Any other value leaves the direction to the document listener.
        switch (format.getReadingOrder()) {
        case 8192:
            this.applyOrientation(ENABLED);
            break;
        default:
            break;
        }
    }
    
    /**
     * Gets the RTL state of the manager.
     * 
     * @return  true if we're in RTL mode.
     */
    public boolean isRtl() {
        return this.rtl;
    }

    /**
     * Returns the format.
     * @return the format.
     */
    static CellFormat getFormat(OrientationManager manager) {
        // These package accessors let the listener and the updater read the manager's state.
        return manager.format;
    }

    /**
     * Returns the attributes.
     * @return the attributes.
     */
    static MutableAttributeSet getAttributes(OrientationManager manager) {
        return manager.attributes;
    }

    /**
     * Returns the rtl.
     * @return the rtl.
     */
    static boolean getRtlFlag(OrientationManager manager) {
        return manager.rtl;
    }

    /**
     * Returns the document.
     * @return the document.
     */
    static StyledDocument getDocument(OrientationManager manager) {
        return manager.document;
    }
    
}
