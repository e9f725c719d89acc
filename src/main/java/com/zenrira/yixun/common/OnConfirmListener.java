/*
 * A no-argument callback with a single onConfirm method, usable as a lambda.
 */
package com.zenrira.yixun.common;

public interface OnConfirmListener {
    void onConfirm();
}
