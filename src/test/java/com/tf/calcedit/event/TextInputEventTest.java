package com.tf.calcedit.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The committed text and the keys held at commit, as the sheet reads them. */
class TextInputEventTest {

    @Test
    void normalizedTextKeepsOnlyWindowsLineBreaks() {
        TextInputEvent e = new TextInputEvent(this, null);
        e.setText("a\r\nb", true);
        assertEquals("a\nb", e.getText());
        e.setText("a\rbc", true);
        assertEquals("ac", e.getText());
        e.setText("a\r\nb");
        assertEquals("a\r\nb", e.getText());
    }

    @Test
    void modifierBitsTellShiftAndControl() {
        TextInputEvent e = new TextInputEvent(this, "x");
        e.setModifiers(1);
        assertTrue(e.isShiftKeyDown());
        assertFalse(e.isControlKeyDown());
        e.setModifiers(2);
        assertFalse(e.isShiftKeyDown());
        assertTrue(e.isControlKeyDown());
    }
}
