/*
 * Holds one Otto Bus for the whole app, built the first time getBus is called.
 */
package com.eltefen.event;

import com.squareup.otto.Bus;

public class EventBusHolder {
    /**
     * volatile ensures that a thread which sees a non-null bus also sees a fully built one.
     */
    private static volatile Bus bus;

    public static Bus getBus() {
        // The local copy saves a second volatile read on the common path, where the bus already
        // exists.
        Bus localInstance = bus;
        if (localInstance == null) {
            synchronized (Bus.class) {
                // Checked again under the lock, because another thread may have built the bus
                // between the first check and the lock.
                localInstance = bus;
                if (localInstance == null) {
                    bus = localInstance = new Bus();
                }
            }
        }
        return localInstance;
    }
}
