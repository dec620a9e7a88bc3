/*
 * Runs a dialog that inserts or deletes cells, chosen by dialog id: id 1 loads the delete layout
 * and its radio names, and any other id loads the insert layout. A radio click stores an option
 * code from 0 to 3 in both insertOption and deleteOption. onOk maps that code to the matching
 * RangeEditor call, disposes the dialog, sends the active host an "insertDelete" property change
 * and repaints the sheet view. FocusOnOpenListener moves focus to the second shift radio once the
 * window opens.
 */
package com.tf.calcedit.dlgs;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.edit.RangeEditor;
import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.dlgs.BaseDialog;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.ClipboardConstants;
import com.tf.calcview.edit.ClipboardContent;
import com.tf.calcview.edit.SelectionClipboardContent;
import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.DocConstants;
import com.tf.common.i18n.LocaleContext;
import com.tf.common.util.Resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class DeleteInsertCellsDialog extends BaseDialog implements ActionListener,
        DocConstants, ClipboardConstants {

    // Shift Cells -----------------------------

    private JRadioButton shiftOneRadio;

    private JRadioButton shiftTwoRadio;

    private JRadioButton rowRadio;

    private JRadioButton columnRadio;

    private CalcHost bookHost;
    
    private Resources resourceBundle;

    /**
     * Starts at OPTION_SECOND to match shiftTwoRadio being preselected in initRadioGroup.
     * setSelected fires no ActionEvent, so actionPerformed never sets this value for the default
     * choice.
     */
    private int insertOption = OPTION_SECOND; // INSERT_SHIFT_DOWN

    /**
     * Kept in step with insertOption. onOk reads only the option that matches the dialog id.
     */
    private int deleteOption = OPTION_SECOND; // INSERT_SHIFT_DOWN

    /**
     * Built in initDialog from the view that is active at that moment. Every insert or delete in
     * onOk goes through it.
     */
    protected RangeEditor editor;

    public static final int OPTION_FIRST = 0;

    public static final int OPTION_SECOND = 1;

    public DeleteInsertCellsDialog(CalcHost host, boolean modal, int dlgID) {
        super(host, modal, dlgID);

        bookHost = host;

        initRadioGroup();
        
        
        //  add focus listener for Default focus
        this.addWindowListener(new FocusOnOpenListener(this));
        
    }

    protected void initDialog() {
        editor = new RangeEditor(
        		(SheetEditView) HostManager.getActiveHost().getBookView());

        super.initDialog();
    }

    protected void loadResource() {
        // Id 1 means delete. Every other id, including 0, gets the insert layout here and the
        // insert component names in findComponents.
        if (getDialogId() == 1) {
            String RES = "com/tf/calcedit/resources/DeleteDlg";
            String clazz = "com.tf.calcedit.resources.CEDlgResource";
            loadLayout(RES + ".ui", clazz, getClass().getClassLoader());
        } else {
            String RES = "com/tf/calcedit/resources/InsertCellsDlg";
            String clazz = "com.tf.calcedit.resources.CEDlgResource";
            loadLayout(RES + ".ui", clazz, getClass().getClassLoader());
        }
    }

    protected void findComponents() {
        if (getDialogId() == 1) {
            shiftOneRadio = (JRadioButton) findComponent("IDC_DELETE_SHIFTLEFT");
            shiftTwoRadio = (JRadioButton) findComponent("IDC_DELETE_SHIFTUP");
            rowRadio = (JRadioButton) findComponent("IDC_DELETE_ENTIREROW");
            columnRadio = (JRadioButton) findComponent("IDC_DELETE_ENTIRECOLUMN");
        } else {
            shiftOneRadio = (JRadioButton) findComponent("IDC_INSERTCELLS_SHIFT_RIGHT");
            shiftTwoRadio = (JRadioButton) findComponent("IDC_INSERTCELLS_SHIFT_DOWN");
            rowRadio = (JRadioButton) findComponent("IDC_INSERTCELLS_ROW");
            columnRadio = (JRadioButton) findComponent("IDC_INSERTCELLS_COLUMN");
        }
    }

    protected void addListeners() {
        shiftOneRadio.addActionListener(this);
        shiftTwoRadio.addActionListener(this);
        rowRadio.addActionListener(this);
        columnRadio.addActionListener(this);
    }

    protected void onOk() {

        CalcHost host;
        BookModel book;
        SheetEditView sheetEditView;
        CalcSheet calcSheet;

        host = HostManager.getActiveHost();
        book = host.getBook();
        calcSheet = (CalcSheet) book.getActiveSheet();
        sheetEditView = (SheetEditView) host.getBookView();
        try {

            // dialog id 0 inserts, 1 deletes
            if (getDialogId() == 0) {
                // Codes 2 and 3 have no named constant. They come from rowRadio and columnRadio in
                // actionPerformed.
                switch (insertOption) {
                case OPTION_FIRST:
                    editor.insertShiftRight();
                    break;
                case OPTION_SECOND:
                    editor.insertShiftDown();
                    break;
                case 2:
                    editor.insertRows();
                    break;
                case 3:
                    editor.insertColumns();
                    break;
                }
            } else if (getDialogId() == 1) {
                switch (deleteOption) {
                case OPTION_FIRST:  
                	editor.deleteShiftLeft();
                    break;
                case OPTION_SECOND: 
                	editor.deleteShiftUp();
                    break;
                case 2:   
                	editor.deleteRows();
                    break;
                case 3:    
                	editor.deleteColumns();
                    break;
                } 
            } 

            dispose(); // Ok sign !

            // fire the property change event
            ClipboardContent selection = ClipboardConstants.CLIPBOARD.getInternalContent();
            com.tf.calcview.util.CalcPropertyChangeEvent event = new com.tf.calcview.util.CalcPropertyChangeEvent(this,
                    "insertDelete", null, null);
            // The event is tagged "fromPaste" only when the internal clipboard holds a selection
            // copy whose data reports action type 0. Otherwise it goes out with no propagation id
            // set here.
            if (selection != null && selection instanceof SelectionClipboardContent) {
                CVSelectionCopyData data = ((SelectionClipboardContent) selection).getData();
                if (data != null && data.getActionType() == 0) {
                    event.setPropagationId("fromPaste");
                }
            }
            HostManager.getActiveHost().propertyChange(event);
        } catch (CircularReferenceException ex) {
            // A circular reference stops the operation: the dialog is disposed, no property change
            // is sent, and the repaint below still runs.
            dispose();
        }

        // A layout change gets a revalidate and a repaint of the whole view. Otherwise only the
        // grid panel is repainted.
        if (sheetEditView.getViewSettings().isLayoutChanged()) {
            sheetEditView.revalidate();
            sheetEditView.repaint();
        } else {
            sheetEditView.getGridPanel().repaint();
        }
    }

    protected void closeDialog() {
        dispose();
    }

    // private --------------------------------------------------------------
    private void initRadioGroup() {
		resourceBundle = Resources.load(
				"com.tf.calcedit.resources.CEDlgResource", LocaleContext.getLocale(),
				bookHost.getClass().getClassLoader());
		
        shiftTwoRadio.setSelected(true);
        // This request runs before the window is shown, so FocusOnOpenListener repeats it on
        // windowOpened.
        shiftTwoRadio.requestFocus(); // 초기 포커스 세팅
        
        // The group makes the four radios mutually exclusive, so with the preselection above
        // exactly one option is selected at a time.
        ButtonGroup bg = new ButtonGroup();
        bg.add(shiftOneRadio);
        bg.add(shiftTwoRadio);
        bg.add(rowRadio);
        bg.add(columnRadio);
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        Object src;
        src = e.getSource();
        // Each radio writes the same code into both fields: shiftOne gives 0, shiftTwo 1, row 2
        // and column 3. Events from any other source leave both options unchanged.
        if (src == shiftOneRadio) { 
            insertOption = OPTION_FIRST;
            deleteOption = OPTION_FIRST;
        } else if (src == shiftTwoRadio) { 
            insertOption = OPTION_SECOND;
            deleteOption = OPTION_SECOND;
        } else if (src == rowRadio) { 
            insertOption = 2;
            deleteOption = 2;
        } else if (src == columnRadio) { 
            insertOption = 3;
            deleteOption = 3;
        } 
    }

	/**
	 * Returns the radio button that receives the initial focus.
	 */
	static JRadioButton getDefaultRadio(DeleteInsertCellsDialog dialog) {
		// Package-private so that FocusOnOpenListener can reach the radio when the window opens.
		return dialog.shiftTwoRadio;
	}
	
    
}
