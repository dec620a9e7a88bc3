// Stand-in for a part of the larger program that is not available here: the grid view of the calculation program.
package com.tf.calc.view;

public interface CalcGridView {

    boolean isEditing();

    /** Returns the cell editor while a cell is edited, else null. */
    Object getCellEditor();
}
