/*
 * Holds the byte counters for one named network interface; every accessor is synchronized, so a
 * value set on one thread is seen whole by readers on another, and the name is fixed at
 * construction.
 */
package com.obvivik.networkstat.backend;

public class InterfaceStats {
private long bytesReceived;
private long bytesSent;
private String interfaceName;

public InterfaceStats(String interfaceName) {
    this.interfaceName = interfaceName;
}
public synchronized long getBytesSent() {
    return bytesSent;
}

public synchronized long getBytesReceived() {
    return bytesReceived;
}

public synchronized void setBytesSent(long bytesSent) {
    this.bytesSent = bytesSent;
}

public synchronized void setBytesReceived(long bytesReceived) {
    this.bytesReceived = bytesReceived;
}

public synchronized String getInterfaceName() {
    return interfaceName;
}

}
