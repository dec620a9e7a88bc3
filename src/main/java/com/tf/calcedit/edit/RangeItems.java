/*
 * Holds one FormatItem per index of an IndexRange. getItemAt maps an absolute index to items[i -
 * start], returning null when items is null or the index lies outside the range.
 */
package com.tf.calcedit.edit;

import com.tf.xcom.ccutil.IndexRange;
import com.tf.xcom.ccutil.FormatItem;

class RangeItems
{

	protected IndexRange range;
	
	protected FormatItem items[];
	
	public RangeItems(IndexRange cellrange, FormatItem acellformat[])
	{
	  range = cellrange;
	  items = acellformat;
	}
	
	public IndexRange getRange()
	{
	  return range;
	}
	
	FormatItem getItemAt(int i)
	{
	  if(items == null)
	  {
	    return null;
	  }
	  int j = i - range.getStart();
	  if(j >= 0 && j < range.getLength())
	  {
	    return items[j];
	  } else
	  {
	    return null;
	  }
	}
}
