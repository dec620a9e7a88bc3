/*
 * Supplies the datasheet's MainBean: it holds a ColumnArray document, the SheetEditView built on
 * demand, and a CellStyledDocument. The host constructor creates a one-column book, while the book
 * constructor adopts a given book and leaves host null. The view exists only between createView
 * and clearView. Toolbars and the menu bar are null, and getImage always throws.
 */
package com.tf.calcedit;

import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.control.text.CellStyledDocument;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class CalcEditBean implements com.tf.calcview.bean.MainBean {
    private SheetEditView view;
    private ColumnArray book;
    private CalcHost host;
    private CellStyledDocument textHelper = new CellStyledDocument();
    
    public CalcEditBean(CalcHost host) {
        this.host = host;
        // setDocument throws IllegalArgumentException for anything that is not a ColumnArray.
        setDocument(this.createBook());
    }
    
    public CalcEditBean(ColumnArray book) {
        // The host stays null, so a later createView hands SheetEditView a null host.
        this.book = book; 
    }

    public ColumnArray getBook() {
        
        return book;
    }
    
    public List getToolBars() {
        return null;
    }

    public JToolBar getToolBar(String e) {
        return null;
    }

    public JMenuBar getMenuBar() {
        return null;
    }

    public Object createBook() {

        ColumnArray book = new ColumnArray();
        // A new book always starts with exactly one column.
        book.initColumns(1);
        return book;
    }

    public void setDocument(Object book) {

        if (book instanceof ColumnArray) {
            this.book = (ColumnArray)book;
        } else {
            throw new IllegalArgumentException("only CEBook instance accepted");
        }
    }

    public Object getDocument() {
        return book;
    }

    public Component createView() {
        view = new SheetEditView(host);
        return view;
    }

    public Component getView() {
        return view;
    }

    public void clearView() {
        view = null;
    }

	public CellStyledDocument getTextHelper() {
		return this.textHelper;
	}

    public Image getImage() {
        throw new IllegalStateException("Not Implemented Yet");
    }

}
