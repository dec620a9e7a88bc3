// Stand-in for a part of the larger program that is not available here: rich text.
package com.tf.ccdoc;

import com.tf.xcom.cctext.TextRun;

/** A text with its font runs. */
public class RichText {

    private final String text;
    private final TextRun[] runs;

    public RichText(String text, TextRun[] runs) {
        this.text = text;
        this.runs = runs;
    }

    public String getText() {
        return text;
    }

    public TextRun[] getRuns() {
        return runs;
    }
}
