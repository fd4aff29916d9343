package com.norvalia.library.repace.data;

/**
 * Result type of the native getPrescription: a low-intensity step (speed, sessions a week,
 * minutes a session, from week to endWeek) followed by polarized-training weeks at their own speed
 * and minutes.
 */
public class LTPrescription {
    public double speed;
    public int time;
    public int min;
    public int week;
    public int endWeek;
    public int polarizedWeek;
    public int polarizedEndWeek;
    public double polarizedSpeed;
    public int polarizedMin;
}
