package com.zenrira.yixun.newmod.shortplay.bus;

/**
 * Receives the events posted on the Bus.
 */
public interface IBusListener {
    void onEvent(BusEvent event);
}
