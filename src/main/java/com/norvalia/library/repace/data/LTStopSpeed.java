/*
 * Holds threshold and onset values; Externer.getLtStopPrescription returns this type.
 */
package com.norvalia.library.repace.data;

public class LTStopSpeed {
    public double threshold;
    public double onset;
}
