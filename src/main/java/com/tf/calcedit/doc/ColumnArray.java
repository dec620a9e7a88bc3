/*
 * Creates i CalcSheet items, each built with this model and its index 0..i-1, replacing any
 * earlier item array.
 */
package com.tf.calcedit.doc;

import com.tf.ccdoc.BookModel;

public class ColumnArray extends BookModel
{
  public void initColumns(int i)
  {
    CalcSheet acalcsheet[] = new CalcSheet[i];
    setItems(acalcsheet);
    for(int j = 0; j < getItems().length; j++)
    {
      CalcSheet calcsheet = new CalcSheet(this, j);
      setItem(j, calcsheet);
    }

  }
}
