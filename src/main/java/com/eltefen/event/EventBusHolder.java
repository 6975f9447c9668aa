package com.eltefen.event;

public class EventBusHolder {
    /**
     * Volatile, so a thread that reads a non-null value sees a fully built object.
     */
    private static volatile com.a.a.b bus;

    public static com.a.a.b getBus() {
        // The field is read once into a local, so the fast path costs a single volatile read.
        com.a.a.b localInstance = bus;
        if (localInstance == null) {
            synchronized (com.a.a.b.class) {
                localInstance = bus;
                if (localInstance == null) {
                    bus = localInstance = new com.a.a.b();
                }
            }
        }
        return localInstance;
    }
}
