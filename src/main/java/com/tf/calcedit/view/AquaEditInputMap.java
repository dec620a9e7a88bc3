/*
 * Supplies the cell edit view's keystroke-to-action-name bindings with the meta key as the
 * shortcut modifier, replacing the default map's table in full rather than adding to it. Arrow,
 * paging, Home/End, Enter, Tab, Escape, Delete and Backspace bindings match the default table.
 * Select all, copy, cut, paste and close move from Ctrl to Meta. Find is added on both Meta+F and
 * Ctrl+F, and the default's Ctrl+PageUp/PageDown sheet switching is not bound. The names are only
 * keys: a keystroke acts only when the component's action map holds an action under the same name.
 */
package com.tf.calcedit.view;

import com.tf.calcview.view.EditActionKeys;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;

/**
 * Key bindings of the cell edit view that use the meta key for select all,
 * clipboard, close and find.
 * 
 * @see EditActionKeys
 */
public class AquaEditInputMap extends DefaultEditInputMap {

    /**
     * Returns the set of key bindings for the cell edit view.
     * 
     * @param c  The target component
     * @return   the mapping of keystrokes to action names
     */
    protected InputMap createInputMap(JComponent c) {
        // makeComponentInputMap reads the array as alternating keystroke and action-name pairs, so
        // each keystroke must be followed directly by its name, and adding or removing one element
        // misaligns every later pair. For a repeated keystroke the later put would win; none
        // repeats here. Several keystrokes share one name: Backspace and Shift+Backspace, Meta+W
        // and Meta+F4, Meta+F and Ctrl+F. Navigation and select-all names are read from the
        // EditActionKeys actions' Action.NAME values on every call. The remaining names are
        // literal strings that must match the action map exactly, including case, as
        // softEnterAction and EnterAction differ.
        return LookAndFeel.makeComponentInputMap(c, new Object[]{ KeyStroke.getKeyStroke(KeyEvent.VK_UP,    0), 
                EditActionKeys.upAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,  0),
                                        EditActionKeys.leftAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,  0),
                                        EditActionKeys.downAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
                                        EditActionKeys.rightAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                                        EditActionKeys.pageUpAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                                        EditActionKeys.pageDownAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                                        EditActionKeys.homeAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlHomeAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlEndAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_UP,    InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlUpAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,  InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlLeftAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,  InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlDownAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlRightAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_UP,    InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftUpAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,  InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftLeftAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,  InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftDownAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftRightAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftPageUpAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftPageDownAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK),
                                        EditActionKeys.shiftHomeAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 
                                                           InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftHomeAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_END,  
                                                           InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftEndAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_UP,    
                                                           InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftUpAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,  
                                                           InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftLeftAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,  
                                                           InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftDownAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 
                                                             InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        EditActionKeys.ctrlShiftRightAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK),
                                        EditActionKeys.selectAllAction.getValue(Action.NAME),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),
                                        "CtrlShiftSpaceAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 
                                        "EnterAction",

                                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK),
                                        "softEnterAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "ClearContentsAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "DeletePreviousCharAction", 
                                    KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.SHIFT_DOWN_MASK), "DeletePreviousCharAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "TabAction",
            
                                    // Copy, Cut, Paste, Close, Find
                                    KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "CopyAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "CutAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "PasteAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_DOWN_MASK), "CloseAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.META_DOWN_MASK), "CloseAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.META_DOWN_MASK), "FindAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "FindAction",

                                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "ShiftTabAction",
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), "ShiftEnterAction",
                                    
                                    KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "InsertToggleAction",                              
                                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "CtrlSpaceAction",     
                                    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK), 
                                        "ShiftSpaceAction"});
    }
}
