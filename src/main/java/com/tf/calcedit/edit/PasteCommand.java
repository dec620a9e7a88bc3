package com.tf.calcedit.edit;

import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcedit.exception.EditException;
import com.tf.calcview.edit.ClipboardContent;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base paste commands to implement copying specific commands.
 */
public abstract class PasteCommand {
  /** Keeps the data read from the transferable */
    protected ClipboardContent pasteData;

    /**
     * Leaves pasteData null, so subclasses using this constructor must supply the data themselves.
     */
    protected PasteCommand() {
    }

  /**
   * Constructs a new PasteCommand from the clipboard data.
   */
  public PasteCommand(Transferable clipDataObject) throws EditException {
    // get clipboard data
    readTransferable(clipDataObject);

    // check if data was read from the transferable
    if (pasteData == null) {
      // Reached when readTransferable left pasteData null. That call runs inside this constructor,
      // before subclass field initializers, so it must not rely on them. Values it stores in
      // initialized subclass fields are replaced afterwards.
      throw new EditException();
    }
  }

  /**
   * @return
   *   the paste type
   */
  public abstract int getPasteType();

  /**
   * Read paste data from the transferable.
   *
   * @param transferable the clipboard contents
   */
  protected abstract void readTransferable(Transferable transferable);

  /**
   * Clears the transferable.
   */
  protected abstract void clear();

  /**
   * Returns the formats that are currently present in the transferable.
   * @return An array of the format names which are present.
   */
  public abstract String[] getFormatNames();

  /**
   * Creates undoable edits if the paste command is undoable
   * @return the undoable edit
   */
  public abstract AbstractUndoableEdit createUndoableEdit();

  /**
   * Executes the command.
   * @throws CircularReferenceException
   */
  public abstract void execute(EditOptions options) throws EditException,
          CircularReferenceException;
}
