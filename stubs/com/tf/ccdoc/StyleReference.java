// Stand-in for a part of the larger program that is not available here: a style of a book.
package com.tf.ccdoc;

/** A style index together with the book whose cell-format table it indexes. */
public class StyleReference {

    private final BookModel book;
    private final short style;

    public StyleReference(BookModel book, short style) {
        this.book = book;
        this.style = style;
    }

    public BookModel getBook() {
        return book;
    }

    public short getStyle() {
        return style;
    }
}
