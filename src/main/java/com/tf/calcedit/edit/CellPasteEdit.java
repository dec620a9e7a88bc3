package com.tf.calcedit.edit;

import com.tf.ccdoc.SheetDocument;
import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.CellFormat;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.undo.SelectionPasteUndo;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.PasteEditAction;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.RowFormat;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.CellSelection;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * 복사된 범위를 선택 범위에 붙여넣기하기 위한 커맨드.
 * CVSelectionCopyData를 붙여넣기용 데이터로 사용한다.
 * 작업 순서는 다음과 같다.
 * <ol>
 *   <li>선택 범위 및 복사된 범위로부터 붙여넣기 타겟 범위를 계산.</li>
 *   <li>붙여넣기 타겟 범위의 선택 범위 백업.</li>
 *   <li>원본과 타겟이 같은지 확인하여 붙여넣기 적용 여부를 결정.</li>
 *   <li>{@link #clear}, {@link #applyPaste}로 붙여넣기 수행.</li>
 *   <li>붙여넣기 타겟 범위로 선택 범위를 갱신</li>
 *   <li>붙여넣기후 클립보드 업데이트</li>
 * </ol>
 */
public class CellPasteEdit extends PasteCommand implements PasteEditAction {
    // 해당 'Sheet'간 'Paste Undo', 'Redo'를 위한 정보들 
    protected BookView sourceView;
    protected CalcSheet sourceSheet;

    /** Clipboard 범위. */
    protected CellRange sourceRange;

    /** 현재 붙여넣기할 클립보드 데이터. */
    protected CellRangeSource clipData;

    /** 붙여넣기 형식. */
    protected int pasteMode;
    protected int pasteFlags;

    /** 'Paste' 수행할 데이터의 크기. */
    protected int rowCount;
    protected int colCount;

    /** 값을 붙여넣기를 할 selection 정보(위치 및 기타) */
    protected BookView bookView;
    protected CalcSheet sheet;
    protected CellSelection rangeSnapshot;
    protected CellRange selection;
    protected CellRange exclusionMask;
    protected CellRange targetRange;

    /** 붙여넣기하기위한 현재 편집 위치. */
    protected int startRow;
    protected int startCol;
    
    /** Undo/Redo 인지 체크 */
    protected boolean fullSelection;
    
    /** 붙여넣기가 적용되어 Undo 가능한지 여부. */
    protected boolean undoable = true;
    protected SelectionPasteUndo undoEdit = null;
    
    private boolean pending;
    
    private CellRange[] cachedRanges;

    /**
     * Constructs an instance of the paste edit object. This object can be used to paste data within a single sheet or to
     * paste data from one sheet to another.
     * 
     * @param cpyData the copied data to paste.
     */
    public CellPasteEdit(CVSelectionCopyData cpyData) {
        pasteData = cpyData;
        sourceView = cpyData.getBookView();
        sourceSheet = (CalcSheet) cpyData.getSheet();
        sourceRange = cpyData.getRanges()[0];
        pasteMode = cpyData.getEditType();
        pasteFlags = cpyData.getActionType();
        clipData = cpyData.getCopiedBlock();
    }

    /**
     * Initializes row & column counts.
     */
    protected void initCounts() {
        // The clip data may still be null after construction. It is read again from the copy data
        // and, failing that, a view over the source range is used.
        if (clipData == null) {
            clipData = ((CVSelectionCopyData) pasteData).getCopiedBlock();
            if (clipData == null) {
                clipData = new CellRangeView(sourceSheet, sourceRange);
            }
        }
        rowCount = clipData.getRowCount();
        colCount = clipData.getColumnCount();
    }

    /**
     * 붙여넣기를 위한 데이타를 계산한다.
     * 선택 범위와 복사된 범위로부터 붙여넣기 타겟 범위를 계산한다.
     * 
     * @param options 편집 옵션
     * @return	붙여넣기 타겟 범위를 얻을 수 없는 경우 {@code false}
     */
    protected boolean prepareEdit(EditOptions options) {
        readContext(options);
        return computeTargetRange();
    }

    /**
     * 붙여넣기를 위한 현재 문맥 데이터.
     * 첫 번째 선택 범위만 사용한다.
     * 
     * @param options 편집 옵션
     */
    protected void readContext(EditOptions options) {
        bookView = (BookView) options.get("bookView");
        sheet = (CalcSheet) options.get("sheet");
        // Only the first range is used, so the array must not be empty.
        selection = ((CellRange[]) options.get("ranges"))[0];

        fullSelection = options.isUndoRedo();
        // Every paste offset is added to this top-left cell of the selection.
        startRow = selection.getFirstRow();
        startCol = selection.getFirstColumn();

        // Backup range
        rangeSnapshot = new CellSelection();
        rangeSnapshot.setSheetIndex(sheet.getSheetIndex());
        rangeSnapshot.setRange(selection);
    }

    /**
     * 붙여넣기 타겟 범위를 계산한다.
     * 
     * @return 붙여넣기할 수 없는 경우 {@code false}
     */
    protected boolean computeTargetRange() {
        // 선택 영역의 크기가 복사 영역과 같으면 선택 영역을 그대로 사용
        if (selection.getRowCount() == sourceRange.getRowCount() && selection.getColumnCount() == sourceRange.getColumnCount()) {
            // A same-size selection is reused as is, not cloned, so recordRange stores that same
            // object.
            targetRange = selection;
        } else {
            // The clone keeps setRows and setColumns from changing the original selection.
            targetRange = (CellRange) selection.clone();
            boolean isError = false;
            // when copy is whole sheet
            if (sourceRange.isEntireSheet()) {
                // the paste must start at the first cell, otherwise it is an error
                if (selection.getFirstRow() != 0 || selection.getFirstColumn() != 0) {
                    isError = true;
                } else {
                    // Rows 0 to 0xffff give 65536 rows, and columns 0 to 255 give 256.
                    targetRange.setRows(0, 0xffff);
                    targetRange.setColumns(0, 255);
                }

            }
            // when copy is on whole column
            else if (sourceRange.isEntireColumns()) {
                if (selection.getFirstRow() != 0) {
                    isError = true;
                } else {
                    // A whole column can be pasted only from the first row
                    targetRange.setRows(0, 0xffff);
                    // Three whole columns pasted at column 5 take columns 5 to 7 over all rows.
                    targetRange.setColumns(selection.getFirstColumn(), selection.getFirstColumn() + sourceRange.getColumnCount() - 1);
                }
            }
            // copy on whole row
            else if (sourceRange.isEntireRows()) {
                if (selection.getFirstColumn() != 0) {
                    isError = true;
                } else {
                    // A whole row can be pasted only from the first column
                    targetRange.setRows(selection.getFirstRow(), selection.getFirstRow() + sourceRange.getRowCount() - 1);
                    targetRange.setColumns(0, 255);
                }
            } else {
                // The size comes from the source, not the selection: a 2x3 copy at (10,4) targets
                // rows 10 to 11 and columns 4 to 6.
                targetRange.setRows(selection.getFirstRow(), selection.getFirstRow() + sourceRange.getRowCount() - 1);
                targetRange.setColumns(selection.getFirstColumn(), selection.getFirstColumn() + sourceRange.getColumnCount() - 1);
            }
            // On error nothing is changed and the snapshot keeps the original selection.
            if (isError) {
                CalcEditStrings.showMessage(4);
                return false;
            }
            // A single-cell selection skips this check.
            if (!selection.isSingleCell() && !((SheetDocument) (Object) sheet).canPaste(targetRange, selection)) {
                CalcEditStrings.showMessage(3);
                return false;
            }
        }

        // A target past the last row or column is refused before anything changes.
        if (targetRange.isInvalid()) {
            CalcEditStrings.showMessage(0);
            return false;
        }
        // record the target range as the new selection
        if (!targetRange.isInvalid() && !targetRange.isEmpty()) {
            recordRange(targetRange);
        }
        return true;
    }
    
    /**
     * 선택 정보에 범위와 활성 셀을 기록한다.
     */
    protected void recordRange(CellRange newRange) {
        rangeSnapshot.setRange(newRange);
        rangeSnapshot.setActiveCell(newRange.getFirstRow(), newRange.getFirstColumn());
    }

    /**
     * 원본과 대상의 시트 및 범위가 같고 Undo/Redo가 아니면 붙여넣기를 적용하지 않는다.
     * 
     * @return 붙여넣기를 적용하면 {@code true}
     */
    protected boolean shouldApply() {
        // Pasting onto exactly the copied range of the same sheet is skipped unless this is undo
        // or redo. Otherwise applyCellStyles rewrites the source sheet before applyPaste writes
        // the target.
        if (fullSelection || (sourceSheet != sheet) || !sourceRange.equals(targetRange)) {
            applyCellStyles();
            return true;
        }
        return false;
    }

    /**
     * 클립보드 데이터를 현재 붙여넣기 작업 이후의 정보로 갱신한다.
     */
    protected void updateClipboard() {
        if (undoable) {
            if (!fullSelection) {
                // 다른 시트로의 전체 붙여넣기가 아니면 클립보드 표시를 지운다
                if (PasteEditAction.CLIPBOARD.getMarker() != null) {
                    // The clipboard marker is kept only for mode 1 into a different sheet. Any
                    // other applied paste that is not undo or redo clears it.
                    if (!((sourceSheet != sheet) && (pasteMode == 1))) {
                        PasteEditAction.CLIPBOARD.clearMarker();
                    }
                }
            }
        } else {
            ((CVSelectionCopyData) pasteData).setCopiedBlock(clipData);
        }
    }

    /**
     * Returns the <code>UndoableEdit</code> object corresponding to this command.This should be called immediately
     * after executing this command in order to track underlying changes.
     * 
     * @return the undoable edit object, or {@code null} if the paste was not applied.
     */
    public AbstractUndoableEdit createUndoableEdit() {
        // undoEdit is only created in clear, so a paste applied without enabled options returns
        // null here too.
        if (undoable) {
            return undoEdit;
        } else {
            return null;
        }
    }

    /**
     * 변경된 선택 정보를 시트에 반영하고 화면과 클립보드를 갱신한다.
     */
    protected void commit() {
        // The selection is stored on the sheet before the view refresh and the clipboard update.
        sheet.setSelection(rangeSnapshot);

        refreshView();

        updateClipboard();
    }

    /**
     * 붙여넣기 수행후 화면을 갱신한다.
     */
    protected void refreshView() {
        ((FormulaEditView)bookView.getActiveSheetView()).fitSelectionColumns();
    }

    /**
     * 붙여넣기를 수행한다.
     */
    public void execute(EditOptions options) {
        if (prepareEdit(options)) {
            // Counts must be set before shouldApply and applyPaste, since applyCellStyles and the
            // paste loops size and bound their work by rowCount and colCount.
            initCounts();
            
            if(options.isEnabled()) {
                // The undo record is built before any cell changes, and only when the options are
                // enabled.
                clear();
            }
            
            undoable = shouldApply();
            if (undoable) {
                applyPaste();
            }
            commit();
        }
    }

    /**
     * 붙여넣기 Undo 정보를 만든다. 다른 뷰로 잘라내기한 경우 복사로 처리한다.
     */
    protected void clear() {
        // For flag 1, a different source view turns the edit into flag 0 before the undo record
        // captures it.
        if ((pasteFlags == 1) && (sourceView != bookView)) {
            pasteFlags = 0;
        }

        // The target range is cloned so later changes to it do not alter the undo record.
        undoEdit = new SelectionPasteUndo(pasteFlags, sourceView, sourceSheet, bookView, sheet, clipData,
                (CellRange) targetRange.clone(), PasteEditAction.CLIPBOARD.getMarker());
    }

    /**
     * Transferable 데이터는 이 편집에서 사용하지 않는다.
     * 
     * @param theTransferable the transferable.
     */
    protected void readTransferable(Transferable theTransferable) {
    }

    /**
     * 지원하는 클립보드 형식 목록. 이 편집에는 없으므로 {@code null}을 반환한다.
     */
    public String[] getFormatNames() {
        return null;
    }

    /**
     * 원본 범위의 행/열 서식을 기본값으로 되돌리고, 원본 셀에 행 또는 열 스타일을 적용한다.
     */
    protected void applyCellStyles() {
        // if the source is a row selection and not a column selection,
        // reset the row formats
        if (sourceRange.isEntireRows() && !sourceRange.isEntireColumns()) {
            for (int rowIndex = sourceRange.getFirstRow(); rowIndex <= sourceRange.getLastRow(); rowIndex++) {
                if (isRowExcluded(rowIndex)) {
                    continue;
                }
                RowData bdRow = sourceSheet.getRow(rowIndex);
                if (bdRow != null) {
                    RowFormat rowStyle = bdRow.getFormat();
                    rowStyle.setStyle(sourceSheet.getSheetStyle());
                    rowStyle.setHeight(sourceSheet.getDefaultRowHeight());
                    rowStyle.setOptions((short) 0);
                    // Default Hidden Flag를 저장
                    rowStyle.setHidden(sourceSheet.getDefaultHidden());
                }
            }
        }
        // If the source is a column selection and not a row selection
        else if (!sourceRange.isEntireRows() && sourceRange.isEntireColumns()) {
            FormatTable ft = (FormatTable) sourceSheet.getColumnTable();
            // Columns are ensured before lookup; getColumn can still return null, which is
            // skipped.
            ft.ensureColumns(sourceRange.getFirstColumn(), sourceRange.getLastColumn());
            for (int colIndex = sourceRange.getFirstColumn(); colIndex <= sourceRange.getLastColumn(); colIndex++) {
                if (isColExcluded(colIndex)) {
                    continue;
                }
                ColumnInfo columnStyle = ft.getColumn(colIndex);
                if (columnStyle != null) {
                    columnStyle.setStyle(sourceSheet.getSheetStyle());
                    columnStyle.setWidth(ft.getDefaultWidth());
                    columnStyle.setOptions((short) 0);
                }
            }
        }

        // 여기서 부터는 원본 셀의 스타일을 행 또는 열 스타일로 설정하는 부분임.
        int firstRow = sourceRange.getFirstRow();
        int lastRow = sourceRange.getLastRow();
        int firstCol = sourceRange.getFirstColumn();
        int lastCol = sourceRange.getLastColumn();

        // 열 스타일을 복사하여 넣어놓음.
        short[] colHeights = new short[colCount];
        for (int col = firstCol, cIndex = 0; col <= lastCol; col++, cIndex++) {
            colHeights[cIndex] = sourceSheet.getColumnStyle(col);
        }

        // 행 스타일이 있으면 행 스타일로, 없으면 열 스타일로 설정해줌.
        for (int row = firstRow; row <= lastRow; row++) {
            // A nonzero row style wins over the column style. Each non-empty source cell loses its
            // value and takes that style, and empty cells are left alone.
            short rowHeight = sourceSheet.getRowStyle(row);
            for (int col = firstCol, index=0; col <= lastCol; col++, index++) {
                if (isExcluded(row, col)) {
                    continue;
                }
                Cell cell = sourceSheet.getCellValue(row, col);
                if (cell != null && !cell.isEmpty()) {
                    if (rowHeight != 0) {
                        cell.setAttribute(3, rowHeight, false);
                        sourceSheet.setCellValue(row, col, (Cell) null);
                        sourceSheet.setCellStyle(row, col, rowHeight);
                    } else {
                        cell.setAttribute(3, colHeights[index], false);
                        sourceSheet.setCellValue(row, col, (Cell) null);
                        sourceSheet.setCellStyle(row, col, colHeights[index]);
                    }
                }
            }
        }
    }

    /**
     * Paste each row one by one.
     */
    protected void pasteRows() {
        // Exclusion is tested on the sheet row, while pasteRow reads clip row rIndex.
        for (int rIndex = 0; rIndex < rowCount; rIndex++) {
            if (isRowExcluded(startRow + rIndex)) {
                continue;
            }
            pasteRow(rIndex);
        }
    }

    /**
     * Paste a single row.
     * 
     * @param rIndex the index of the row within the copy range.
     */
    protected void pasteRow(int rIndex) {
        RowFormat aRow = clipData.getRowFormat(rIndex);
        RowData bdRow = sheet.getCell(startRow + rIndex);
        bdRow.setAttribute(3, (short)0);
        // Without a clip format, the row falls back to sheet defaults rather than keeping its old
        // format.
        if(aRow != null){
            bdRow.getFormat().setStyle(aRow.getStyle());
            bdRow.getFormat().setHeight(aRow.getHeight());
            bdRow.getFormat().setOptions(aRow.getOptions());
        }else{
            bdRow.getFormat().setStyle(sheet.getSheetStyle());
            bdRow.getFormat().setHeight(sheet.getDefaultRowHeight());
            bdRow.getFormat().setOptions((short) 0);
        }
    }

    /**
     * For each column in the range perform the paste.
     */
    protected void pasteColumns() {
        for (int cIndex = 0; cIndex < colCount; cIndex++) {
            if (isColExcluded(startCol + cIndex)) {
                continue;
            }
            pasteColumn(cIndex);
        }
    }

    /**
     * Paste the formatting of the column within the copy range and located at the given column index.
     * 
     * @param cIndex the column index within the copy range.
     */
    protected void pasteColumn(int cIndex) {
        ColumnInfo aCol = clipData.getColumnFormat(cIndex);
        ColumnTable ft = sheet.getColumnTable();
        ColumnInfo sheetCol = ft.getColumn(startCol + cIndex);
        // With no clip format, only an existing column is reset. A missing sheet column is
        // created, and an existing one is overwritten field by field.
        if (aCol == null) {
            if (sheetCol != null) {
                ft.setAttribute(3, (short) 0, new IndexRange(startCol + cIndex, startCol + cIndex));
            }
        } else if (sheetCol == null) {
            ft.setColumn(startCol + cIndex, new CellFormat(startCol + cIndex, startCol + cIndex, aCol.getWidth(), aCol.getStyle()));
        } else {
            sheetCol.setStyle(aCol.getStyle());
            sheetCol.setWidth(aCol.getWidth());
            sheetCol.setOptions(aCol.getOptions());
        }
    }

    /**
     * 타겟 범위를 비운 뒤 병합 정보와 행/열 서식을 붙여넣는다.
     */
    protected void pasteWithMerges() {
        // 개별 셀을 set하기 전에 먼저 clear한다.
        sheet.clearRange(targetRange);
        sheet.invalidate();
        sheet.addMerges(clipData.getMerges());
        IndexRange mergeRange = clipData.getFormattedRows();
        // A status of -1 or an empty count means there are no row formats to paste.
        if (mergeRange != null && mergeRange.getStatus() != -1 && mergeRange.getLength() > 0) {
            for (int c = mergeRange.getStart(); c <= mergeRange.getEnd(); c++) {
                RowFormat aRow = clipData.getRowFormat(c);
                // Row formats here go to the rows named by the range as they are, with no startRow
                // added, unlike pasteRow.
                RowData bdRow = sheet.getCell(c);
                if (aRow != null) {
                    bdRow.getFormat().setStyle(aRow.getStyle());
                    bdRow.getFormat().setHeight(aRow.getHeight());
                    bdRow.getFormat().setOptions(aRow.getOptions());
                }
            }
        }

        ColumnTable ft = sheet.getColumnTable();
        for (int index = 0; index < colCount; index++) {
            ColumnInfo pasteCol = clipData.getColumnFormat(index);
            if (pasteCol != null) {
                // Columns are placed from startCol. A missing clip format leaves the sheet column
                // untouched, unlike pasteColumn, which resets it.
                ft.setColumn(startCol + index, new CellFormat(startCol + index, startCol + index, pasteCol.getWidth(), pasteCol.getStyle()));                
            }
        }
    }

    /**
     * Applies the Paste operation with respect to the <code>pasteMode</code>.
     */
    protected void applyPaste() {
        switch (pasteMode) {
        case 1:
            // 시트 전체를 비운 뒤 붙여넣는다.
            CellSelection clearRange = (CellSelection)sourceSheet.getSelection().clone();
            clearRange.setRange(new CellRange(0, 0, 65535, 0xff));
            sheet.applyRanges(clearRange, true);
            sheet.addMerges(clipData.getMerges());
            pasteWithMerges();
            pasteMergedRows();
            break;
        case 2:
        case 3:
            pasteRows();
            pasteReversedRows();
            break;
        case 4:
        case 5:
            pasteColumns();
            pasteShifted();
            break;
        default:
            pasteAllCells();
            break;
        }

    }
    
    /**
     * 각 행의 셀 범위를 역순으로 붙여넣는다.
     */
    private void pasteReversedRows() {
        for (int rIndex = 0; rIndex < rowCount; ++rIndex) {
            if (isRowExcluded(startRow + rIndex)) {
                continue;
            }
            IndexRange mergeRange = clipData.getUsedColumns(rIndex);
            if (mergeRange != null && mergeRange.getLength() > 0) {
                for (int c = mergeRange.getEnd(); c >= mergeRange.getStart(); --c) {
                    pasteCell(rIndex, c);
                }
            }
        }
    }
    
    /**
     * Whether the specified cell is excluded.
     * @param row	target row
     * @param col	target column
     * @return If the target is in the exclusion range, {@code true}
     */
    protected boolean isExcluded(int row, int col) {
    	if(exclusionMask == null) {
    		return false;
    	}
    	return exclusionMask.contains(row, col);
    }
    
    /**
     * Whether the specified row is excluded.
     * @param row	target row
     * @return If the target is in the exclusion range, {@code true}
     */
    protected boolean isRowExcluded(int row) {
    	if(exclusionMask == null) {
    		return false;
    	}
    	return exclusionMask.containsRow(row);
    }
    
    /**
     * Whether the specified column is excluded.
     * @param col	target column
     * @return If the target is in the exclusion range, {@code true}
     */
    protected boolean isColExcluded(int col) {
    	if(exclusionMask == null) {
    		return false;
    	}
    	return exclusionMask.containsColumn(col);
	}

	/**
	 * 열 범위의 셀을 열 스타일로 초기화하고, 복사된 셀을 붙여넣는다.
	 */
	private void pasteShifted() {
		// These locals shadow the fields: startRow here is the first sheet row holding cells in
		// the target columns, not this.startRow, and only the loops that clear rows use them.
		int startCol = this.startCol;
		// The last target column comes from the clip width, so startCol 2 with a 3-column clip
		// gives endCol 4.
		int endCol = this.startCol + clipData.getColumnCount() -1;
		
		int startRow = sheet.getFirstRowInColumns(startCol, endCol);
		int endRow = sheet.getLastRowInColumns(startCol, endCol);
		
		IndexRange range = clipData.getUsedRows();
		if (range != null && range.getStatus() != -1 && range.getLength() != 0) {
			// Cells in rows above the clip's row range, within the target columns, lose their
			// value and take the column style.
			for (int r = startRow; r < range.getStart(); ++r) {
				for (int c = startCol; c <= endCol; ++c) {
					sheet.setCellValue(r, c, (Cell) null);
					sheet.setCellStyle(r, c, sheet.getColumnStyle(c));
				}
			}
			
			// Rows and columns are walked from last to first; r and c go to pasteCell as
			// copy-range offsets, and pasteCell adds this.startRow and this.startCol to them.
			for (int r = range.getEnd(); r >= range.getStart(); --r) {
				for (int c = this.colCount - 1; c >= 0; --c) {
					if(isColExcluded(this.startCol + c)) {
						continue;
					}
					pasteCell(r, c);
				}
			}
			
			for (int r = range.getEnd() + 1; r <= endRow; ++r) {
				for (int c = startCol; c <= endCol; ++c) {
					sheet.setCellValue(r, c, (Cell) null);
					sheet.setCellStyle(r, c, sheet.getColumnStyle(c));
				}
			}
			
		} else {
			// With no usable clip row range, every row holding cells in those columns is emptied
			// and takes the column style.
			for (int r = startRow; r <= endRow; ++r) {
				for (int c = startCol; c <= endCol; ++c) {
					sheet.setCellValue(r, c, (Cell) null);
					sheet.setCellStyle(r, c, sheet.getColumnStyle(c));
				}
			}
		}
	}
    

    /**
     * 셀이 있는 행들을 역순으로 붙여넣는다.
     */
    protected void pasteMergedRows() {
        IndexRange range = clipData.getUsedRows();
        if (range != null && range.getStatus() != -1 && range.getLength() > 0) {
            // 복사 데이터의 행 오프셋
            int shiftedRows = clipData.getRowOffset();
            for (int r = range.getEnd(); r >= range.getStart(); --r) {

                IndexRange mergeRange = clipData.getUsedColumns(r - shiftedRows);
                if (mergeRange != null && mergeRange.getLength() > 0) {
                    for (int c = mergeRange.getEnd(); c >= mergeRange.getStart(); --c) {
                        pasteCell(r, c);
                    }
                }
            }
        }
    }

    /**
     * 복사 범위의 모든 셀을 붙여넣는다.
     */
    protected void pasteAllCells() {
        for (int rIndex = 0; rIndex < rowCount; rIndex++) {
            for (int cIndex = 0; cIndex < colCount; cIndex++) {
                if (isExcluded(startRow + rIndex, startCol + cIndex)) {
                    continue;
                }
                pasteCell(rIndex, cIndex);
            }
        }
    }

    /**
     * Pastes the cell within the copy range and the value within the cell formatting contained in the selected cell.
     * 
     * @param rIndex the row index within the copy range.
     * @param cIndex the column index within the copy range.
     */
    protected void pasteCell(int rIndex, int cIndex) {
        // With startRow 5 and rIndex 2, the target row is 7.
        int row = startRow + rIndex;
        int col = startCol + cIndex;

    	if(isExcluded(row, col)) {
    		return;
    	}
    	
        Cell aCell = this.clipData.getCell(rIndex, cIndex);
        // An empty clip cell still clears the target value and applies the clip's style for that
        // position.
        if (aCell != null && !aCell.isEmpty()) {
            pasteCellValue(row, col, aCell, aCell.getStyle());
        } else {
            pasteCellValue(row, col, null, clipData.getCellStyle(rIndex, cIndex));
        }
    }

	public int getPasteType() {
		return 1;
	}
	
    /**
     * Pastes the cell value within the copy range to the specified row and column within the target sheet.
     * 
     * @param row the row to which the value is to be pasted.
     * @param col the column to which the value is to be pasted.
     * @param aCell the cell within the copy range.
     * @param cellStyle the cell format of the cell within the copy range.
     */
    protected void pasteCellValue(int row, int col, Cell aCell, short cellStyle) {
        if (aCell != null) {
            if (aCell.isRemoved() || aCell.isEmpty()) {
                sheet.setCellValue(row, col, (Cell) null);
                sheet.setCellStyle(row, col, cellStyle);
            } else if (aCell.isSharedFormula()) {
                sheet.setCell(row, col, aCell.getSharedFormula(), cellStyle);
            } else if (aCell.hasValueType()) {
                if (aCell.getValueType() == 1 || aCell.getValueType() == 33 || aCell.getValueType() == 17) {
                    sheet.setCell(row, col, aCell.getTextValue(), cellStyle);
                } else if (aCell.getValueType() == 3) {
                    sheet.setCell(row, col, aCell.getFormula(), cellStyle);
                } else if (aCell.getValueType() == 2) {
                    sheet.getStringTable();
                    // The string index is looked up in the target sheet's string table.
                    sheet.setCell(row, col, sheet.getStringTable().getString(aCell.getStringIndex()), cellStyle);
                } else if (aCell.getValueType() == 4) {
                    sheet.setCell(row, col, aCell.getSharedFormula(), cellStyle);
                } else {
                    // Other value types clear the value and leave the cell style as it was.
                    sheet.setCellValue(row, col, (Cell) null);
                }
            } else if (aCell.isFormula()) {
                sheet.setCell(row, col, aCell.getFormula(), cellStyle);
            } else if (aCell.isTextType()) {
                sheet.setCell(row, col, aCell.getTextValue(), cellStyle);
            } else if (aCell.isNumberType()) {
                sheet.setCell(row, col, aCell.getNumberValue(), cellStyle);
            } else if (aCell.isBooleanType()) {
                sheet.setCell(row, col, aCell.getBooleanValue(), cellStyle);
            }
        } else {
            sheet.setCellValue(row, col, (Cell) null);
            sheet.setCellStyle(row, col, cellStyle);
        }
    }
}
