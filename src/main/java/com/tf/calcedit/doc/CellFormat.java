/*
 * A ColumnInfo run covering columns start..end with a format index and style; setBounds moves both
 * ends of its range in place, and clone builds a new run through the copy constructor.
 */
package com.tf.calcedit.doc;

import com.tf.ccdoc.ColumnInfo;

/**
* a piece of the format description
*
*/
public class CellFormat extends ColumnInfo
{

  public CellFormat(ColumnInfo other)
  {
	super(other);
  }

  public CellFormat(int start, int end, short formatIndex, short style)
  {
	super(start, end, formatIndex, style);
  }

  public void setBounds(int first, int last)
  {
	range.setStart(first);
	range.setEnd(last);
  }
  
  public Object clone()
  {
  	return new CellFormat(this);
  }
}
