/*
 * Holds received and transmitted counts for one named network interface. Every accessor is
 * synchronized on the instance, so a long written on one thread is read whole and up to date on
 * another.
 */
package com.obvivik.networkstat.backend;

public class InterfaceCounter {

    private long received;
    private long transmitted;

    private String name;

    public InterfaceCounter(String interfaceName) {
        name = interfaceName;
    }

    public synchronized long getReceived() {
        return received;
    }

    public synchronized long getTransmitted() {
        return transmitted;
    }

    public synchronized void setReceived(long value) {
        received = value;
    }

    public synchronized void setTransmitted(long value) {
        transmitted = value;
    }

    public synchronized String getName() {
        return name;
    }
}
