// Stand-in for a part of the larger program that is not available here: the edit operation manager.
package com.tf.calcview.edit;

/** Holds the one operation manager of the host. */
public interface EditOperations {

    OperationManager OPERATION_MANAGER = new OperationManager();

    /** Keeps the current operation: starting one cancels the one before. */
    final class OperationManager {

        private EditOperation current;

        OperationManager() {
        }

        public void startOperation(EditOperation operation) {
            cancelCurrentOperation();
            current = operation;
            operation.start();
        }

        /** Returns the current operation, or null. */
        public EditOperation getCurrentOperation() {
            return current;
        }

        public void cancelCurrentOperation() {
            EditOperation op = current;
            current = null;
            if (op != null) {
                op.cancel();
            }
        }
    }
}
