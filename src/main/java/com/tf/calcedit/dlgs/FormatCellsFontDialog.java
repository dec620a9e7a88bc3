/*
 * Shows a font tab page for the active sheet and applies its choices to the selection on OK.
 * loadFromBook fills the page from font format 0 of the book. onOk checks the size, then pushes
 * the changed attributes through a CellFormatApplier onto the selection. It recalculates row
 * heights when a size-affecting attribute changed, repaints the view on any change, and hides the
 * dialog. Closing only hides the dialog, so the same instance keeps its page between showings.
 */
package com.tf.calcedit.dlgs;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.edit.CellFormatApplier;
import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.dlgs.BaseDialog;
import com.tf.ccdoc.DocConstants;
import com.tf.xcom.ccformat.dlgs.TabPageFont;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.format.FormatStyle;

import java.awt.event.ComponentEvent;

public class FormatCellsFontDialog extends BaseDialog implements DocConstants {

	TabPageFont fontPage;

	int index;

	CalcHost host;

	public FormatCellsFontDialog(CalcHost host, boolean isModal) {
		super(host, isModal);

		this.host = host;

		// fontTabPage의 initialized.
		fontPage.initFonts(host.getBook().getFontSettings());
	}

	/**
	 * Refreshes the page each time the dialog is shown again, because closeDialog only hides it.
	 */
	public void componentShown(ComponentEvent e) {
		fontPage.refresh();
	}

	protected void findComponents() {
		fontPage = (TabPageFont) findComponent("IDC_FORMATCELLS_FONT");
	}

	public final TabPageFont getFontPage() {
		return fontPage;
	}

	protected void closeDialog() {
		setVisible(false);
	}

	protected void onOk() {

		// An invalid size leaves the dialog open with nothing applied. A circular reference during
		// the apply is ignored, and the dialog still closes.
		if (validateFont()) {
			try {
				applyFontFormat();
			} catch (CircularReferenceException ex) {
				// do nothing
			}

			if (hasFontChanges()) {
				host.getBookView().repaint();
			}
			setVisible(false);
		}
	}

	protected void addListeners() {
		// none
	}

	protected void loadResource() {

		String RES = "com/tf/calcedit/resources/CEFontDlg";
		String clazz = "com.tf.calcedit.resources.CEDlgResource";
		loadLayout(RES + ".ui", clazz, getClass().getClassLoader());

	}

	public void loadFromBook() {

		FontFormat font = host.getBook().getFontFormatTable().getFormat(0);
		fontPage.setFont(font.getName());
		fontPage.setFont(font.getName());

		// A size of -1.0F shows an empty size field. Any other size shows getPointSize as text.
		if (font.getSize() == -1.0F) {
			fontPage.setSizeText("");
		} else {
			fontPage.setSizeText(String.valueOf(""+font.getPointSize()));
		}

		// style: 0 = normal, 1 = bold, 2 = italic, 3 = bold italic
		if (font.isBold()) {
			if (font.isItalic()) {
				fontPage.setStyle(3);
			} else {
				fontPage.setStyle(1);
			}
		} else {
			if (font.isItalic()) {
				fontPage.setStyle(2);
			} else {
				fontPage.setStyle(0);
			}
		}

		fontPage.setUnderline(font.isUnderline() ? 1 : 0);

		fontPage.setStrikeout(font.isStrikeout() ? 1 : 0);
		fontPage.setOutline(font.isOutline() ? 1 : 0);

		fontPage.setColor(font.getColor());

		getRootPane().requestDefaultFocus();

	}

	// private ----------------------------------------------------

	private void applyFontFormat() throws CircularReferenceException {
		
		CellFormatApplier applier; 
		// The order matters: the attributes are set on the applier first, applySelection then
		// writes them to the selection, and only after that is the layout refreshed.
		applier = new CellFormatApplier((CalcSheet) host.getBook().getActiveSheet());
		
		applyFontIfChanged(applier);
		applier.applySelection();
		refreshBookView();

	}

	private void refreshBookView() {
		// A change to the size, script, strikeout or outline recalculates row heights before the
		// layout refresh. Other changes get only the repaint in onOk.
		if (fontPage.isSizeChanged() || fontPage.isScriptChanged() || fontPage.isStrikeoutChanged() || fontPage.isOutlineChanged() ) {
			SheetEditView sheetEditView = (SheetEditView) host.getBookView();
			sheetEditView.getSheetLayout().recalcRowHeights();
			sheetEditView.getSheetLayout().refreshLayout();
		}
	}

	private void applyFontIfChanged(CellFormatApplier applier) {
		if (fontPage.isChanged()) {
			applyFontAttributes(applier);
		}
	}

	private void applyStyleSet(CellFormatApplier applier) {
		FormatStyle fontSet;
		fontSet = new FormatStyle();
		applier.setFormat(host.getBook().getFormatTable().addFormat(fontSet));
	}

	private void applyFontAttributes(CellFormatApplier applier) {
		boolean charsetChanged = fontPage.isCharsetChanged();
		byte charset = (byte) fontPage.getCharset();
		boolean nameChanged = fontPage.isNameChanged();
		String name = fontPage.getFontName();
		boolean sizeChanged = fontPage.isSizeChanged();
		short size = (short) (int) fontPage.getFontSize();
		boolean scriptChanged = fontPage.isScriptChanged();

		byte script;
		// Page script choices 3 and 4 map to 33 and 34. Because 33 % 32 == 1 and 34 % 32 == 2,
		// they pass the same last two setFont flags as choices 1 and 2, while 0 and unknown values
		// set neither flag.
		switch (fontPage.getScript()) {
		case 0:
			script = 0;
			break;
		case 1:
			script = 1;
			break;
		case 2:
			script = 2;
			break;
		case 3:
			script = 33;
			break;
		case 4:
			script = 34;
			break;
		default:
			script = 0;
			break;
		}

		boolean styleChanged = fontPage.isStyleChanged();
		// The style codes match loadFromBook: 1 or 3 means bold and 2 or 3 means italic, so 3 sets
		// both.
		boolean bold = fontPage.getStyle() == 1 || fontPage.getStyle() == 3;
		boolean italic = fontPage.getStyle() == 2 || fontPage.getStyle() == 3;
		boolean underlineChanged = fontPage.isUnderlineChanged();
		boolean underline = fontPage.getUnderline() == 1;
		boolean effectsChanged = fontPage.isOutlineChanged() || fontPage.isStrikeoutChanged();
		boolean strikeout = fontPage.getStrikeout() == 1;
		boolean outline = fontPage.getOutline() == 1;

		// styleChanged is passed as the change flag for both the bold value and the italic value.
		applier.setFont(false, (byte) 0, nameChanged, name, sizeChanged, size, underlineChanged, (byte) (underline ? 1 : 0),
				styleChanged, bold, styleChanged, italic, fontPage.isStrikeoutChanged(), strikeout, scriptChanged,
				script % 32 == 1, script % 32 == 2);

		FontFormat[] fonts = new FontFormat[1];
		fonts[0] = new FontFormat(name, size, charset, bold, italic, script, underline, strikeout, outline);
	}

	public boolean validateFont() {
		boolean valid = true;
		try {
			// Only the size is checked, and only when it changed. Any exception from
			// validateFontSize makes the result false.
			if (fontPage.isSizeChanged()) {
				fontPage.validateFontSize();
			}
		} catch (Exception ex) {
			valid = false;
		}

		return valid;
	}

	public boolean hasFontChanges() {
		return fontPage.isChanged();
	}
}
