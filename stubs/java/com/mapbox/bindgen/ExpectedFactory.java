// Stand-in for the Mapbox Maps SDK for Android, which no registry reachable here serves (and whose
// map tiles come from a remote service): makes Expected results.
package com.mapbox.bindgen;

public final class ExpectedFactory {
    private ExpectedFactory() {}

    public static <E, V> Expected<E, V> createValue(V value) { return new Expected<>(null, value); }
    public static <E, V> Expected<E, V> createError(E error) { return new Expected<>(error, null); }
}
