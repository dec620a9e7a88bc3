package com.tf.calcedit.edit;

import com.tf.xcom.ccutil.IndexRange;
import com.tf.xcom.ccutil.RangeEntry;

class RangeItems
{

	protected IndexRange range;
	
	protected RangeEntry items[];
	
	public RangeItems(IndexRange cellrange, RangeEntry acellformat[])
	{
	  range = cellrange;
	  items = acellformat;
	}
	
	public IndexRange getRange()
	{
	  return range;
	}
	
	RangeEntry getItemAt(int i)
	{
	  // Returns null when there are no items or when i lies outside range. Otherwise items is
	  // indexed relative to the range start.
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
