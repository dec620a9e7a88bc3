package com.tf.calcedit.control;

import com.tf.calcview.control.text.TextEditSupport;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * This is to be executed by the swing runloop.
 */
class OrientationUpdater implements Runnable{

    /**
     * The component to update.
     */
    private final Component component;
    
    /**
     * The orientation to apply to the afore mentioned component.
     */
    private final ComponentOrientation orientation;
    
    /**
     * The owner.
     */
    private final OrientationManager owner;
    
    /**
     * Constructor.
     * 
     * @param owner             the owner.
     * @param component         the component.
     * @param orientation       the orientation.
     */
    OrientationUpdater(OrientationManager owner, Component component,
            ComponentOrientation orientation) {
        this.owner = owner;
        this.component = component;
        this.orientation = orientation;
    }
    
    /**
     * Apply orientation to this component and (if the cell has
     * general alignment) align the editable text to the
     * text direction.
     */
    public void run() {
        // Only horizontal alignment 0 follows the text direction; other alignments keep their
        // paragraph alignment.
        if (OrientationManager.getFormat(this.owner).getHorizontalAlignment() == 0) {
            // The flag is read when the task runs, so it reflects the latest applyOrientation
            // call, not necessarily the one that queued this task.
            int alignment = (OrientationManager.getRtlFlag(this.owner)) 
                ? StyleConstants.ALIGN_RIGHT
                : StyleConstants.ALIGN_LEFT;
            
            TextEditSupport.setAlignment(OrientationManager.getAttributes(this.owner), alignment);
            StyledDocument doc = OrientationManager.getDocument(this.owner);
            // Offset 0 with length 0 still reaches the first paragraph. The shared attribute set
            // replaces that paragraph's attributes.
            doc.setParagraphAttributes(0, 0, OrientationManager.getAttributes(this.owner),
                    true);
        }
        this.component.setComponentOrientation(this.orientation);
        this.component.repaint();
    }
}
