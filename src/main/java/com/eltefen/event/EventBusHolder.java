package com.eltefen.event;

public class EventBusHolder {
    /**
     * Volatile, so a thread that reads a non-null value sees a fully built object.
     */
    private static volatile com.squareup.otto.Bus bus;

    public static com.squareup.otto.Bus getBus() {
        // The field is read once into a local, so the fast path costs a single volatile read.
        com.squareup.otto.Bus localInstance = bus;
        if (localInstance == null) {
            synchronized (com.squareup.otto.Bus.class) {
                localInstance = bus;
                if (localInstance == null) {
                    bus = localInstance = new com.squareup.otto.Bus();
                }
            }
        }
        return localInstance;
    }
}
