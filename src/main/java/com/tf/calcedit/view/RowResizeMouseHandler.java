/*
 * Lets the user resize rows by dragging a border in the row header. mouseMoved and rowAt hit-test
 * the borders and update the header controller's cursor state. A left press on a border starts a
 * resize that records rowTop, rowBottom and pressOffset and draws XOR guide lines; each drag moves
 * the lower line and stores it in lastY; release turns the final position into a height divided by
 * the sheet scale and applies it to every row, the selected entire rows, or one row. The dragging
 * flag ties these calls together and is cleared once the resize finishes.
 */
package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class RowResizeMouseHandler extends com.tf.calcview.view.RowHeaderMouseHandler {

	protected int rowTop;

	protected boolean dragging;

	/**
	 * y of the guide line last drawn, used to erase it on the next drag and as the new bottom edge
	 * in finishResize.
	 */
	private int lastY;

	protected int pressOffset;

	protected int rowBottom;

	private final RowHeaderView header;

	public boolean rightButtonPressed;

	public RowResizeMouseHandler(RowHeaderView header) {
		super(header);
		this.header = header;
		this.dragging = false;
		this.rightButtonPressed = false;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// rowAt runs before the state check because it updates the controller state as a side
		// effect.
		int row = rowAt(e.getY());
		if (header.headerController.isStateNone()) {
			return;
		}

		boolean macOS = com.tf.common.util.PlatformUtil.isMac();
		// popup trigger: ctrl-click on mac, right click elsewhere
		if ((macOS && (e.isControlDown() || com.tf.common.swing.MouseEvents.isPopupClick(e))) || (!macOS && SwingUtilities.isRightMouseButton(e))) {
			this.rightButtonPressed = true;
			RowHeaderView.getSheetView(header).getSheetView().getPopupFactory().showPopup(2, header, e.getX(), e.getY());
		}
		// -1 means the pointer is not on a border; that, or an edit in progress, falls back to the
		// base handler.
		if (row != -1 && RowHeaderView.getSheetView(header).getSheetView().isEditing() == false) {

			RowHeaderView.getSheetView(header).getSheetView().getController().setActive(true);

			int modifiers = e.getModifiers();
			// Left button starts a resize; the right button selects the row instead.
			if ((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
				RowHeaderView.setResizeState(header, 2);
				startResize(e, row);
			} else if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
				RowHeaderView.setResizeState(header, 1);
				selectRow(e, row);
			} else {
				RowHeaderView.setResizeState(header, 0);
			}

		} else {
			dragging = false;
			RowHeaderView.setResizeState(header, 1);
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	protected void startResize(MouseEvent e, int row) {
		SheetDocument sd = RowHeaderView.getSheetView(header).getSheet();
		// rowBottom is the header-relative y of the border below row and rowTop the y of its top;
		// pressOffset keeps how far the press lay from that border, so the line tracks the mouse
		// without jumping. Example: border at 100, press at 102 gives pressOffset 2.
		rowBottom = sd.getRowsHeight(header.getTopRow(), row + 1);
		rowTop = rowBottom - sd.getRowHeight(row);
		pressOffset = e.getY() - rowBottom;
		lastY = rowBottom;
		dragging = true;
		drawResizeLines(rowTop, rowBottom);
	}

	/**
	 * Returns the row whose bottom border is under y, or -1. A hit on a row's leading border
	 * belongs to the row above, so it returns row - 1, except on the first visible row, which has
	 * no row above in view.
	 */
	public int rowAt(int y) {
		SheetDocument sd = RowHeaderView.getSheetView(header).getSheet();
		int begin = header.getTopRow();
		int end = sd.getLastVisibleRow(begin, header.getHeight());
		int top = 0;
		// scan visible rows
		for (int row = begin; row <= end; ++row) {
			int h = sd.getRowHeight(row);
			// y equal to top belongs to the previous row, since the test is strict on the low
			// side.
			if (y > top && y <= (top + h)) {
				int result = header.headerController.getHitArea(true, h, y - top);
				switch (result) {
				case ResizeCursorController.AREA_LEADING_BORDER:
					if (row == begin) {
						header.headerController.setState(ResizeCursorController.STATE_IDLE);
						return -1;
					}
					header.headerController.setState(ResizeCursorController.STATE_HOVER);
					// A hidden row above gets its own hover state so a collapsed row can still be
					// grabbed.
					if (row > 0) {
						RowData outlineRow = sd.getRow(row - 1);
						if (outlineRow != null && outlineRow.getFormat().isHidden()) {
							header.headerController.setState(ResizeCursorController.STATE_HOVER_HIDDEN);
						}
					}
					return row - 1;
				case ResizeCursorController.AREA_TRAILING_BORDER:
					header.headerController.setState(ResizeCursorController.STATE_HOVER);
					return row;
				default:
					header.headerController.setState(ResizeCursorController.STATE_IDLE);
					return -1;
				}
			}
			top += h;
		}
		// Past the last visible row the state depends on whether the sheet's row count stays
		// within CellRange.MAX_ROW.
		if (RowHeaderView.getSheetView(header).getSheet().getMaxRows() <= CellRange.MAX_ROW) {
			header.headerController.setState(ResizeCursorController.STATE_IDLE);
		} else {
			header.headerController.setState(ResizeCursorController.STATE_NONE);
		}
		return -1;
	}

	protected void drawResizeLines(int y1, int y2) {
		BookView gridView = RowHeaderView.getSheetView(header).getSheetView();
		Graphics g = com.tf.common.awt.GraphicsUtil.create(gridView.getGraphics());
		int w = gridView.getWidth();
		// XOR with white makes drawing the same line twice erase it, which is how dragResize
		// removes the old line.
		g.setXORMode(Color.white);
		// Shifts header-relative y into grid view coordinates.
		int offsetY = header.getY() - 1;
		y1 = y1 + offsetY;
		y2 = y2 + offsetY;
		if (com.tf.common.util.PlatformUtil.isMac()) {
			g.setColor(Color.black);
			g.drawLine(0, y1, w - 1, y1);
			g.drawLine(0, y2, w - 1, y2);
		} else {
			com.tf.xcom.ccformat.format.LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, 0, y1, (w - 1),
					y1);
			com.tf.xcom.ccformat.format.LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, 0, y2, (w - 1),
					y2);
		}
		g.dispose();
	}

	private void drawResizeLine(int y) {
		BookView gridView = RowHeaderView.getSheetView(header).getSheetView();
		Graphics g = com.tf.common.awt.GraphicsUtil.create(gridView.getGraphics());
		int w = gridView.getWidth();
		g.setXORMode(Color.white);
		int offsetY = header.getY() - 1;
		y = y + offsetY;
		if (com.tf.common.util.PlatformUtil.isMac()) {
			g.setColor(Color.black);
			g.drawLine(0, y, w - 1, y);
		} else {
			com.tf.xcom.ccformat.format.LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, 0, y, (w - 1),
					y);
		}
		g.dispose();
	}

	private void dragResize(MouseEvent e) {
		// y is the border position with the press offset removed; pos is the prospective row
		// height measured from rowTop. Example: rowTop 80, mouse at 130 gives pos 50.
		int y = e.getY() - pressOffset;
		int pos = e.getY() - rowTop;
		// get the targetView respects the mouse y pos.
		BookView baseView = RowHeaderView.getSheetView(header).getSheetView();
		boolean containsMainUpV = RowHeaderView.getSheetView(header).equals(baseView.getSheetView(3))
				|| RowHeaderView.getSheetView(header).equals(baseView.getSheetView(1));
		int targetHeight = baseView.getSheetView(2).getHeight();
		if (containsMainUpV) {
			targetHeight = targetHeight + baseView.getSheetView(3).getHeight();
		}
		// row cannot be over MAX_HEIGHT
		if (pos > MAX_HEIGHT || e.getY() >= targetHeight) {
			return;
		}
		drawResizeLines(lastY, y);
		lastY = y;
	}

	public void mouseDragged(MouseEvent e) {
		if (header.headerController.isStateNone()) {
			return;
		}
		SheetDocument sd = RowHeaderView.getSheetView(header).getSheet();
		if (dragging) {
			dragResize(e);
		} else {
			// Read-only sheets ignore drags that are not resizes.
			if (sd.isReadOnly()) {
				return;
			}
			dragging = false;
			super.mouseDragged(e);
		}
	}

	public void mouseMoved(MouseEvent e) {
		int y = e.getY();
		rowAt(y);
		header.setCursor(header.headerController.getCursor());
	}

	public void mouseReleased(MouseEvent e) {
		if (dragging) {
			finishResize(e);
		}
		// The resize state is reset on every release, whether or not a resize was running.
		RowHeaderView.setResizeState(header, 0);
		super.mouseReleased(e);
		return;
	}

	private void finishResize(MouseEvent e) {
		CalcSheet sheet = (CalcSheet) RowHeaderView.getSheetView(header).getSheet();
		CellSelection range = sheet.getSelection();
		// row1 is the row being resized, found again at its original border.
		int row1 = rowAt(rowBottom + pressOffset);
		int row2 = findRow(e.getY() - pressOffset);
		// row height grow
		if (row1 < row2) {
			// Height is lastY minus the top of row1, divided by the scale, and truncated to short.
			// Example: lastY 150, rows above row1 total 100, scale 1 gives rh 50; nothing changes
			// if row1 is already 50 high.
			short rh = (short) ((lastY - sheet.getRowsHeight(header.getTopRow(), row1)) / sheet.getScale());
			if (rh != sheet.getRowHeight(row1)) {
				if (range.isAllSelected()) {
					// select all cells
					sheet.setAllRowHeights(rh);
					ViewUtils.refreshSelection(sheet, range, false);
				} else if (range.isEntireRowSelected(row1)) {
					// entire rows selected
					sheet.setRowHeights(range, rh);
					ViewUtils.refreshSelection(sheet, range, false);
				} else {
					sheet.setRowRangeHeight(row1, row1, rh);
					ViewUtils.refreshRange(sheet, new CellRange(row1, 0, row2,
							CellRange.MAX_COLUMN), true);
				}
			}
		} else {
			// select all cells
			if (range.isAllSelected()) {
				CalcSheet book = sheet;
				short h = (short) ((e.getY()
						- book.getRowsHeight(header.getTopRow(), row1) - pressOffset) / sheet
						.getScale());
				// A height of 0 or less after the offset and scaling is not applied as a height.
				if (h <= 0) {
					book.setAllFlags();
					ViewUtils.refreshSelection(book, range, true);
				} else {
					book.setAllRowHeights(h);
				}
			} else if (range.isEntireRowSelected(row1)) {
				// entire rows selected
				CalcSheet book = sheet;
				short h = (short) ((e.getY()
						- book.getRowsHeight(header.getTopRow(), row1) - pressOffset) / sheet
						.getScale());
				if (h <= 0) {
					book.setRowsHidden(range, true);
					ViewUtils.refreshSelection(book, range, true);
				} else {
					book.setRowHeights(range, h);
				}
			} else {
				CalcSheet book = sheet;
				short h = (short) ((e.getY()
						- book.getRowsHeight(header.getTopRow(), row2) - pressOffset) / sheet
						.getScale());
				// A height of 0 or less (a release above the first row) hides row2 here.
				if (h <= 0)
					book.getCell(row2).getFormat().setHidden(true);
				else
					book.setRowHeight(row2, h);
				// Rows after row2 through row1 get their flags set and the band is repainted, and
				// every row from row2 to row1 is marked as manually sized.
				book.setRowFlags(row2 + 1, row1);
				ViewUtils.refreshRange(book, new CellRange(row2 + 1, 0, row1,
						CellRange.MAX_COLUMN), true);
				for (int i = row2; i <= row1; i++) {
					book.getCell(i).getFormat().setManualHeight(true);
				}
			}
		}
		BookView workView = RowHeaderView.getSheetView(header).getSheetView();
		workView.revalidate();
		workView.repaint();
		// Cleared only here, so a drag stays active until release.
		dragging = false;
	}

	/**
	 * Upper bound on pos in dragResize.
	 */
	private static final short MAX_HEIGHT = 546;

}
