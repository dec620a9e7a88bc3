/*
 * Handles a click only after the base ClickHandler accepts it: while the grid view is editing, a
 * click with a cell editor present is reported as unhandled; otherwise editing stops on the
 * FormulaEditView's control.
 */
package com.tf.calcedit.view;

import com.tf.calc.view.CalcGridView;
import com.tf.calcview.view.ClickHandler;
import com.tf.calcview.view.EditViewBase;

import java.awt.event.MouseEvent;

public class MouseClickHandler extends ClickHandler {

	public MouseClickHandler(EditViewBase evb) {
		super(evb);
	}

	@Override
	protected boolean processClick(MouseEvent me) {
		if (super.processClick(me)) {
			CalcGridView gv = (CalcGridView) (Object) editView.getSheetView();
			if (gv.isEditing()) {
				if (gv.getCellEditor() != null) {
					return false;
				}
				((FormulaEditView) editView).getEditControl().stopEditing();
			}
			return true;
		}
		return false;
	}

}
