// Stand-in for a part of the larger program that is not available here: the shared clipboard.
package com.tf.calcview.edit;

import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Holds the one clipboard of the host. */
public interface ClipboardConstants {

    Clipboard CLIPBOARD = new Clipboard();

    /**
     * The host's clipboard: the internal content (a copied selection) with the marker of the copied
     * ranges, in front of the system clipboard. While it holds internal content it owns the system
     * clipboard; when something else is copied there, the internal content is dropped.
     */
    final class Clipboard implements ClipboardOwner {

        /** Put on the system clipboard to own it while a selection is copied; it has no data. */
        private static final Transferable EMPTY = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[0];
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return false;
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                throw new UnsupportedFlavorException(flavor);
            }
        };

        private ClipboardContent content;
        private CopySelection marker;

        Clipboard() {
        }

        /** Returns the internal content, or null. */
        public ClipboardContent getInternalContent() {
            return content;
        }

        /** Sets the internal content and takes the system clipboard. */
        public void setInternalContent(ClipboardContent content) {
            this.content = content;
            if (content != null) {
                try {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(EMPTY, this);
                } catch (RuntimeException e) {
                    // no system clipboard (headless): the internal content stands alone
                }
            }
        }

        /** Returns the contents of the system clipboard, or null when there is none. */
        public Transferable getSystemContents() {
            try {
                return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** Returns the marker of the copied ranges, or null. */
        public CopySelection getMarker() {
            return marker;
        }

        /** Sets the marker of the copied ranges. */
        public void setSelection(CopySelection selection) {
            this.marker = selection;
        }

        public void clearMarker() {
            marker = null;
        }

        /** Drops the internal content and the marker. */
        public void clear() {
            content = null;
            marker = null;
        }

        public void lostOwnership(java.awt.datatransfer.Clipboard clipboard, Transferable contents) {
            clear();
        }
    }
}
