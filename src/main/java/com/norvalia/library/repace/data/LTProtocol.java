/*
 * Plain holder of three public fields, returned by Externer.getProtocol; toString prints each one
 * as a name=value pair.
 */
package com.norvalia.library.repace.data;

public class LTProtocol {
    public int protocol;
    public double startSpeed;
    public int heartRate;

    @Override
    public String toString() {
        return "LTProtocol{" +
                "protocol=" + protocol +
                ", startSpeed=" + startSpeed +
                ", heartRate=" + heartRate +
                '}';
    }
}
