/*
 * Shows a number-format tab page for the active cell and applies the chosen pattern to the
 * selection on OK. loadFromBook seeds the page with the active cell's value and its current format
 * pattern. If the page is valid, onOk builds a FormatStyle from the page's pattern, adds it to the
 * book's format table and applies it through a CellFormatApplier. It then commits the page and
 * hides the dialog.
 */
package com.tf.calcedit.dlgs;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.edit.CellFormatApplier;
import com.tf.calcedit.edit.FormatStateTracker;
import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.dlgs.BaseDialog;
import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.CellPosition;
import com.tf.xcom.ccformat.dlgs.TabPageFormat;
import com.tf.xcom.format.FormatStyle;

import java.awt.event.ComponentEvent;

public class FormatCellsNumberDialog extends BaseDialog {

	TabPageFormat numberPage;

	int index;

	CalcHost host;

	public FormatCellsNumberDialog(CalcHost host, boolean isModal) {
		super(host, isModal);

		this.host = host;
	}

	public void componentShown(ComponentEvent e) {
		// Refreshes the page on each showing, because closeDialog only hides the dialog.
		numberPage.refresh();
	}

	protected void findComponents() {
		numberPage = (TabPageFormat) findComponent("IDC_FORMATCELLS_NUMBER");
	}

	public final TabPageFormat getNumberPage() {
		return numberPage;
	}
	
	protected void closeDialog() {
		setVisible(false);
	}

	protected void onOk() {
		// An invalid page keeps the dialog open. A circular reference while applying is ignored,
		// and the page is still committed and the dialog hidden.
		if (validateNumberFormat()) {
			try {
				applyNumberFormat();
			} catch(CircularReferenceException ex) {
				// do nothing
			}

			numberPage.commitChanges();

			if (hasNumberChanges()) {
				host.getBookView().repaint();
			}
			setVisible(false);
		}
	}

	protected void addListeners() {
		// none
	}

	protected void loadResource() {

		String RES = "com/tf/calcedit/resources/CEFormatDlg";
		String clazz = "com.tf.calcedit.resources.CEDlgResource";
		loadLayout(RES + ".ui", clazz, getClass().getClassLoader());

	}

	public void loadFromBook() {
		BookModel book = host.getBook();
		FormatStateTracker formatManager;
		formatManager = new FormatStateTracker((ColumnArray) book);
		formatManager.loadFromActiveCell();

		CellPosition activeCell = book.getActiveSheet().getActiveCell();
		Object value = book.getActiveSheet().getCellValue(activeCell.getRow(), activeCell.getColumn());

		// A hidden value is passed to the page as null, so the page starts without the cell's
		// content.
		if (book.getActiveSheet().isValueHidden(activeCell.getRow(), activeCell.getColumn())) {
			value = null;
		}

		String pattern = null;
		// When getNumFormatIndex returns -1, pattern stays null. Otherwise it is used as the index
		// into the format table.
		if (formatManager.getNumFormatIndex() != -1) {
			FormatStyle styleSet = (FormatStyle) book.getFormatTable().getFormat(formatManager.getNumFormatIndex());
			pattern = styleSet.toPattern(true);
		} else {
			pattern = null;
		}

		numberPage.init(value, pattern, book.getSettings().getFormatContext(), book.getFormatTable(),
				book.getFormatSymbols());
	}

	private void applyNumberFormat() throws CircularReferenceException {
		
		CellFormatApplier applier; 
		applier = new CellFormatApplier((CalcSheet) host.getBook().getActiveSheet());
		
		applyNumberFormatIfChanged(applier);
		applier.applySelection();
		refreshBookView();
	}

	private void refreshBookView() {

		// Only the layout is refreshed here. Unlike the font dialog, no row heights are
		// recalculated.
		if (numberPage.isFormatChanged()) {
			SheetEditView sheetEditView = (SheetEditView) host.getBookView();
			sheetEditView.getSheetLayout().refreshLayout();
		}
	}

	private void applyNumberFormatIfChanged(CellFormatApplier applier) {
		if (numberPage.isFormatChanged()) {
			applyNumberStyle(applier);
		}
	}

	private void applyNumberStyle(CellFormatApplier applier) {
		FormatStyle styleSet;
		styleSet = new FormatStyle();
		try {
			// If the pattern fails to parse, the stack trace is printed and the FormatStyle is
			// still added to the format table and set on the applier as it stands.
			styleSet.applyPattern(numberPage.getPattern(), true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		applier.setFormat(host.getBook().getFormatTable().addFormat(styleSet));
	}

	public boolean validateNumberFormat() {

		boolean valid = true;
		if (!numberPage.isValid()) {
			valid = false;
		}

		return valid;
	}

	public boolean hasNumberChanges() {
		// Reads isModified, which is separate from the isFormatChanged check that decides whether
		// a format is applied. onOk calls this after commitChanges.
		return numberPage.isModified();
	}
}
