package com.zenrira.yixun.newmod.shortplay.bus;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide set of event listeners. Adding a listener twice keeps one entry, and removing
 * one that was never added does nothing.
 */
public class Bus {
    private static Bus instance;
    private final Set<IBusListener> listeners = new LinkedHashSet<>();

    private Bus() {
    }

    public static synchronized Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }

    public synchronized void addListener(IBusListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }
}
