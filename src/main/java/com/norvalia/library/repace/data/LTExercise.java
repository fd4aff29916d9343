/*
 * Holds one public threshold value; Externer.getExercise returns this type.
 */
package com.norvalia.library.repace.data;

public class LTExercise {
    public double threshold;
}
