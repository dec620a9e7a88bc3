// Stand-in for a part of the larger program that is not available here: the registry of the open host.
package com.tf.calcview;

public class HostManager {
}
