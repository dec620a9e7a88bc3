/*
 * Empty marker class passed to CellPositionUpdater's package-private constructor.
 */
package com.tf.calcedit.view;

class PrivateCtorTag {
}
