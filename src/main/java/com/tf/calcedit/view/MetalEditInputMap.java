package com.tf.calcedit.view;

/**
 * Cell edit view key bindings that use the default map unchanged.
 */
public class MetalEditInputMap extends DefaultEditInputMap {
}
