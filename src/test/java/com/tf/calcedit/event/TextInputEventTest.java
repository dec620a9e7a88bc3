/*
 * Checks that setText with true turns a CR LF pair and a lone CR into one newline each, so
 * "a\r\nb" reads back as "a\nb".
 */
package com.tf.calcedit.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The committed text, as the sheet reads it. */
class TextInputEventTest {

    @Test
    void normalizedTextTurnsEachLineBreakIntoANewline() {
        TextInputEvent e = new TextInputEvent(this, null);
        e.setText("a\r\nb", true);
        assertEquals("a\nb", e.getText());
        e.setText("a\rbc", true);
        assertEquals("a\nbc", e.getText());
    }
}
