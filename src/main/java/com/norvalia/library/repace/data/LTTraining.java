package com.norvalia.library.repace.data;

/**
 * One row of the native getPrescriptionTable: a training section, its time in minutes (0 marks a
 * rest section) and its speed (0.0 when none). Field names must match the native side.
 */
public class LTTraining {
    public int section;
    public int time;
    public double speed;
}
