/*
 * Declares byte constants numbered zero through seven as interface fields, readable by name or
 * inherited by any implementing class.
 */
package com.tf.calcedit.edit;

/**
 * Holds shared constants that are used within calcedit.
 */
public interface EditConstants {
	 
	public static final byte LEVEL_0 = 0;
	public static final byte LEVEL_1 = 1;
	public static final byte LEVEL_2 = 2;
	public static final byte LEVEL_3 = 3;
	public static final byte LEVEL_4 = 4;
	/**
	 * Holds the same value as LEVEL_4, so a comparison by value cannot tell the two apart.
	 */
	public static final byte LEVEL_4_ALT = 4;
	public static final byte LEVEL_5 = 5;
	public static final byte LEVEL_6 = 6;
	public static final byte LEVEL_7 = 7;
}
