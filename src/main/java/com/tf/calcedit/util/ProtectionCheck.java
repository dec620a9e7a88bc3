package com.tf.calcedit.util;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.view.ProtectionOptions;
import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.CellRange;
import com.tf.common.control.MessageDialog;

/**
 * Protection related check utility class for viewers.
 */
public class ProtectionCheck {
    
    /**
     * Do the protection check for multiple {@link CellRange}s and returns whether the edit on them
     * is allowed or not. When it is not allowed, a read-only message is displayed.
     * @param document the document that has the cell to be checked.
     * @param rangeArray the cell ranges to be checked.
     * @return if the edit is allowed, it returns true.
     */
    public static boolean checkRangesAllowed(BookModel document, CellRange[] rangeArray) {
        // Stops at the first range that is not allowed, so at most one read-only message is shown
        // per call. An empty array returns true without showing anything.
        for (int i = 0; i < rangeArray.length; i++) {
            if (!checkRangeAllowed(document, rangeArray[i])) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Do the protection check for a cell range and returns whether the edit on it
     * is allowed or not. When it is not allowed, a read-only message is displayed.
     * @param document the document that has the cell to be checked.
     * @param srcRange the cell range to be checked.
     * @return if the edit is allowed, it returns true.
     */
    public static boolean checkRangeAllowed(BookModel document, CellRange srcRange) {
        // Do the check of protection of the range.
        if (ProtectionOptions.INSTANCE.isProtected() && document.getProtection().isLocked(srcRange)) {
            // The message is shown only when sheet protection is on and the range is locked. An
            // unlocked range on a protected sheet passes silently.
            CalcHost viewer = HostManager.getActiveHost();
            
            MessageDialog.showMessage(viewer.getBookView(), 
                CalcEditStrings.getMessage(2), 
                viewer.getApplicationName(), 
                2);
            
            return false;
        }
        
        return true;
    }
}
