// Stand-in for a part of the larger program that is not available here: change notifiers.
package com.tf.xcom.pattern;

public interface ChangeNotifier {
}
