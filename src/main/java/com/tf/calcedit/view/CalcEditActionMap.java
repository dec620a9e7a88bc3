/*
 * Builds one shared Swing ActionMap for the calc edit document type, filled once when INSTANCE is
 * created. The private constructor first hands each cursor-movement and selection key from
 * EditActionKeys to ActionMaps.register. It then binds literal string keys to singleton actions
 * from the edit and view action packages. Menus and other callers fetch actions by these exact
 * strings, as CellPopupMenuFactory does with "CutAction", "NumberAction" and the rest. Renaming a
 * key here therefore makes those lookups miss.
 */
package com.tf.calcedit.view;

import com.tf.calcedit.action.CancelAction;
import com.tf.calcedit.action.ClearContentsAction;
import com.tf.calcedit.action.CopyAction;
import com.tf.calcedit.action.CtrlShiftSpaceAction;
import com.tf.calcedit.action.CtrlSpaceAction;
import com.tf.calcedit.action.CutAction;
import com.tf.calcedit.action.DeleteAction;
import com.tf.calcedit.action.DeleteAllAction;
import com.tf.calcedit.action.DeleteCellAction;
import com.tf.calcedit.action.DeleteColAction;
import com.tf.calcedit.action.DeletePreviousCharAction;
import com.tf.calcedit.action.DeleteRowAction;
import com.tf.calcedit.action.EnterAction;
import com.tf.calcedit.action.FontAction;
import com.tf.calcedit.action.InsertAllAction;
import com.tf.calcedit.action.InsertCellAction;
import com.tf.calcedit.action.InsertColAction;
import com.tf.calcedit.action.InsertRowAction;
import com.tf.calcedit.action.InsertToggleAction;
import com.tf.calcedit.action.KeyTypeAction;
import com.tf.calcedit.action.NumberAction;
import com.tf.calcedit.action.PasteAction;
import com.tf.calcedit.action.ShiftEnterAction;
import com.tf.calcedit.action.ShiftSpaceAction;
import com.tf.calcedit.action.SoftEnterAction;
import com.tf.calcview.action.CVCloseAction;
import com.tf.calcview.action.CVColSelectAction;
import com.tf.calcview.action.CVExitAction;
import com.tf.calcview.action.CVRowSelectAction;
import com.tf.calcview.action.CVShiftTabAction;
import com.tf.calcview.action.CVTabAction;
import com.tf.calcview.util.ActionMaps;
import com.tf.calcview.view.EditActionKeys;

import javax.swing.ActionMap;

/**
 * This class is ActionMap for Calc Edit Document Type. 
 */
public class CalcEditActionMap extends ActionMap {

	/** Shared default instance of CalcEditActionMap */
	public static final CalcEditActionMap INSTANCE = new CalcEditActionMap();

	/**
	 * A default constructor to prevent to make an instance of CalcEditActionMap
	 * out of this class.
	 */
	private CalcEditActionMap() {
		// Navigation and selection entries go through ActionMaps.register, not put. Only this map
		// and the EditActionKeys entry are passed, so the helper chooses the key string and the
		// action stored for each one.
		ActionMaps.register(this, EditActionKeys.MOVE_UP);
		ActionMaps.register(this, EditActionKeys.SELECT_UP);
		ActionMaps.register(this, EditActionKeys.MOVE_DOWN);
		ActionMaps.register(this, EditActionKeys.SELECT_DOWN);
		ActionMaps.register(this, EditActionKeys.MOVE_LEFT);
		ActionMaps.register(this, EditActionKeys.SELECT_LEFT);
		ActionMaps.register(this, EditActionKeys.PAGE_UP);
		ActionMaps.register(this, EditActionKeys.PAGE_DOWN);
		ActionMaps.register(this, EditActionKeys.PAGE_RIGHT);
		ActionMaps.register(this, EditActionKeys.MOVE_RIGHT);
		ActionMaps.register(this, EditActionKeys.SELECT_RIGHT);
		ActionMaps.register(this, EditActionKeys.HOME);
		ActionMaps.register(this, EditActionKeys.END);
		ActionMaps.register(this, EditActionKeys.JUMP_UP);
		ActionMaps.register(this, EditActionKeys.SELECT_JUMP_UP);
		ActionMaps.register(this, EditActionKeys.JUMP_DOWN);
		ActionMaps.register(this, EditActionKeys.SELECT_JUMP_DOWN);
		ActionMaps.register(this, EditActionKeys.JUMP_LEFT);
		ActionMaps.register(this, EditActionKeys.SELECT_JUMP_LEFT);
		ActionMaps.register(this, EditActionKeys.JUMP_RIGHT);
		ActionMaps.register(this, EditActionKeys.SELECT_JUMP_RIGHT);
		ActionMaps.register(this, EditActionKeys.SELECT_PAGE_UP);
		ActionMaps.register(this, EditActionKeys.SELECT_PAGE_DOWN);
		ActionMaps.register(this, EditActionKeys.SELECT_HOME);
		ActionMaps.register(this, EditActionKeys.SELECT_END);
		// The first-cell move and its selection variant end the registered set; everything after
		// this uses explicit string keys.
		ActionMaps.register(this, EditActionKeys.MOVE_TO_FIRST_CELL);
		ActionMaps.register(this, EditActionKeys.SELECT_TO_FIRST_CELL);

		// Each put below maps a key string to an action singleton. Keys are case-sensitive:
		// "softEnterAction" and "cancelAction" begin in lowercase, unlike the rest, and must be
		// looked up that way.
		put("KeyTypeAction", KeyTypeAction.INSTANCE);
        put("EnterAction", EnterAction.INSTANCE);
        put("ShiftEnterAction", ShiftEnterAction.INSTANCE);
        // Tab and Shift+Tab reuse the view package's CV actions under keys without the CV prefix.
        // CloseAction, ExitAction, ColSelectAction and RowSelectAction below do the same.
        put("TabAction", CVTabAction.INSTANCE);
        put("ShiftTabAction", CVShiftTabAction.INSTANCE);
        // Some singletons are read from a field named instance and others from INSTANCE. The field
        // used depends only on how each action class exposes its singleton.
        put("DeletePreviousCharAction", DeletePreviousCharAction.instance);
        put("softEnterAction", SoftEnterAction.INSTANCE);        
        put("cancelAction", CancelAction.instance);        
        put("CutAction", CutAction.instance);
        put("CopyAction", CopyAction.instance);
        put("PasteAction", PasteAction.INSTANCE);
        // The insert and delete cell, all, row and column actions are the ones
        // CellPopupMenuFactory puts into its edit section.
        put("InsertCellAction", InsertCellAction.INSTANCE);
        put("InsertAllAction", InsertAllAction.INSTANCE);
        put("InsertRowAction", InsertRowAction.instance);
        put("InsertColAction", InsertColAction.instance);
        put("DeleteCellAction", DeleteCellAction.instance);
        put("DeleteAllAction", DeleteAllAction.instance);
        put("DeleteAction", DeleteAction.instance);
        put("DeleteRowAction", DeleteRowAction.INSTANCE);
        put("DeleteColAction", DeleteColAction.instance);
        put("NumberAction", NumberAction.INSTANCE);
        put("FontAction", FontAction.INSTANCE);
        put("ClearContentsAction", ClearContentsAction.instance);
        put("CloseAction", CVCloseAction.INSTANCE);
        put("ExitAction", CVExitAction.INSTANCE);
        put("InsertToggleAction", InsertToggleAction.INSTANCE);
        put("ColSelectAction", CVColSelectAction.INSTANCE);
        put("RowSelectAction", CVRowSelectAction.INSTANCE);
        // Shift+Space, Ctrl+Space and Ctrl+Shift+Space each get their own key and their own action
        // instance.
        put("ShiftSpaceAction", ShiftSpaceAction.instance);
        put("CtrlSpaceAction", CtrlSpaceAction.INSTANCE);
        put("CtrlShiftSpaceAction", CtrlShiftSpaceAction.INSTANCE);
	}
}
