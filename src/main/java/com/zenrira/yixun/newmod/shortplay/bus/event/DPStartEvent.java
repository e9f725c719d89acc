package com.zenrira.yixun.newmod.shortplay.bus.event;

import com.zenrira.yixun.newmod.shortplay.bus.BusEvent;

/**
 * A content SDK finished starting; isSuccess tells how.
 */
public class DPStartEvent extends BusEvent {
    public boolean isSuccess;
}
