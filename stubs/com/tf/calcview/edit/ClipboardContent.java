// Stand-in for a part of the larger program that is not available here: clipboard content.
package com.tf.calcview.edit;

import java.awt.datatransfer.DataFlavor;

/** Content of the clipboard: the text of the system clipboard, or a copied selection. */
public abstract class ClipboardContent {

    /** The flavor of plain text on the system clipboard. */
    public static final DataFlavor TEXT_FLAVOR = DataFlavor.stringFlavor;

    /** Returns the data this content holds. */
    public abstract Object getData();
}
