// Stand-in for a part of the larger program that is not available here: the view that hosts the cell editor.
package com.tf.calcview.control.text;

import com.tf.ccdoc.BookModel;

import javax.swing.JComponent;

public interface TextEditHost {

    /** Returns the component that shows the editor. */
    JComponent getEditorComponent();

    /** Returns the book whose cells the editor edits. */
    BookModel getBook();
}
