package com.zenrira.yixun.newmod.shortplay.bus;

/**
 * Base of the events carried by the Bus.
 */
public abstract class BusEvent {
}
