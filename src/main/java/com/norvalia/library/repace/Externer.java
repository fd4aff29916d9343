/*
 * Declares static Java entry points whose bodies live in a native library, which is loaded once
 * when the class is first initialized. Callers pass numbers, arrays or a path across JNI and get
 * back numbers, an int array, lists, or instances of the data classes in the data package.
 */
package com.norvalia.library.repace;

import com.norvalia.library.repace.data.LTAnalysis;
import com.norvalia.library.repace.data.LTExercise;
import com.norvalia.library.repace.data.LTPrescription;
import com.norvalia.library.repace.data.LTProtocol;
import com.norvalia.library.repace.data.LTStopSpeed;
import com.norvalia.library.repace.data.LTTraining;

import java.util.ArrayList;
import java.util.List;

// JNI entry points implemented by the native "Control" library.
public class Externer {
    static {
        // Runs once when the class is initialized; if the library can't be found,
        // System.loadLibrary throws UnsatisfiedLinkError and none of the native methods below can
        // be called.
        System.loadLibrary("Control");
    }

    public static native int getFatCalories(double[] lactateLine, int sex, int weight);
    public static native int getFatWithSpeedCalories(double[] lactateLine, int sex, int weight, double totalTime, double averageSpeed);
    public static native int getTotalFatCalories(double speed, float time, int weight);
    public static native double get2mmol(double[] lactateline);
    public static native LTProtocol getProtocol(int gender, int weight, int age, int devicetype, double mpkh);
    public static native List<LTTraining> getPrescriptionTable(int protocol, int gender, double startspeed, double threshold);
    public static native LTPrescription getPrescription(int protocol, int gender, double mpkh, double length);
    public static native LTExercise getExercise(int protocol, double threshold);
    public static native int[] getPurpose(int heartRate, double stopSpeed);
    /**
     * The last parameter is declared as ArrayList, not List, so callers must pass an ArrayList of
     * byte arrays.
     */
    public static native LTAnalysis getAnalysis(int gender, int age, double mpkh, double weight, double rate, ArrayList<byte[]> lactateline);
    public static native double getFatConsumptionRate(double heartRate, double height, double weight, double distance);
    public static native LTStopSpeed getLtStopPrescription(int gender, int age);
    public static native double convertOnset(double length);
    public static native List<byte[]> getOTADataList(String path, int size);
}
