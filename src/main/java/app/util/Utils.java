package app.util;

import java.util.concurrent.TimeUnit;

/**
 * Small static helpers the Java callbacks and Hilt bases call: a precondition, the result check of
 * a resumed coroutine body, and number conversions.
 */
public final class Utils {
    private Utils() {}

    /** Throws IllegalStateException with [message] when [condition] is false. */
    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Rethrows the failure a coroutine body resumed with; a plain value passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static long millisToSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /** [value] rounded half up; NaN gives 0. */
    public static int roundToInt(double value) {
        return Double.isNaN(value) ? 0 : (int) Math.round(value);
    }
}
