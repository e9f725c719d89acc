/*
 * A no-argument callback with a single onCancel method, usable as a lambda.
 */
package com.zenrira.yixun.common;

public interface OnCancelListener {
    void onCancel();
}
