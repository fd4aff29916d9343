/*
 * MeasurementService implementation that forwards every call to one j1_2 delegate. Most methods
 * wrap the delegate and their arguments in a small task object and pass it to delegate.b; the
 * fetch methods also create a g0_2 holder, give it to a z0_2 task and read the answer back from
 * that holder. getCount, getProperties and getEntries call the delegate's c, f and e directly.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d1;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import app.analytics.MeasurementService;

public final class MeasurementServiceImpl implements MeasurementService {

    public final j1_2 measurement;

    public MeasurementServiceImpl(j1_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        j1_2 delegate = this.measurement;
        delegate.b(new d1(delegate, origin, name, bundle));
    }

    @Override
    public final int getCount(String name) {
        return this.measurement.c(name);
    }

    @Override
    public final void endTracking(String name) {
        j1_2 delegate = this.measurement;
        // The same y0_2 task as beginTracking except for the last argument, 1 here and 0 there.
        delegate.b(new y0_2(delegate, name, 1));
    }

    @Override
    public final String fetchSecondaryValue() {
        j1_2 delegate = this.measurement;
        g0_2 result = new g0_2();
        // The z0_2 int picks the request: 3 here, 2 in generateId, and 4, 0 and 1 in the tertiary,
        // primary and quick fetches.
        delegate.b(new z0_2(delegate, result, 3));
        return result.h(500L);
    }

    @Override
    public final long generateId() {
        j1_2 delegate = this.measurement;
        g0_2 result = new g0_2();
        delegate.b(new z0_2(delegate, result, 2));
        // Only a non-null Long from this lookup is returned directly; null falls through to the
        // local fallback.
        Long l = (Long) g0_2.V(result.f(500L), Long.class);
        if (l != null) {
            return l.longValue();
        }
        // Fall back to a locally generated id when no value arrives in time
        long nanoTime = System.nanoTime();
        // XORing the two clocks gives the Random seed; pre-incrementing delegate.f makes two
        // fallbacks differ even with the same seed, since one adds 1 and the next 2 to the same
        // nextLong value, and the sum wraps on overflow.
        long seed = nanoTime ^ System.currentTimeMillis();
        return new Random(seed).nextLong() + ++delegate.f;
    }

    @Override
    public final Map getProperties(String first, String second, boolean flag) {
        return this.measurement.f(first, second, flag);
    }

    @Override
    public final List getEntries(String first, String second) {
        return this.measurement.e(first, second);
    }

    @Override
    public final String fetchTertiaryValue() {
        j1_2 delegate = this.measurement;
        g0_2 result = new g0_2();
        delegate.b(new z0_2(delegate, result, 4));
        return result.h(500L);
    }

    @Override
    public final String fetchPrimaryValue() {
        j1_2 delegate = this.measurement;
        g0_2 result = new g0_2();
        delegate.b(new z0_2(delegate, result, 0));
        return result.h(500L);
    }

    @Override
    public final void submitBundle(Bundle bundle) {
        j1_2 delegate = this.measurement;
        delegate.b(new v0_2(delegate, bundle, 0));
    }

    @Override
    public final void postEvent(String origin, String name, Bundle bundle) {
        j1_2 delegate = this.measurement;
        delegate.b(new w0_2(delegate, origin, name, bundle, 0));
    }

    @Override
    public final void beginTracking(String name) {
        j1_2 delegate = this.measurement;
        delegate.b(new y0_2(delegate, name, 0));
    }

    @Override
    public final String fetchQuickValue() {
        j1_2 delegate = this.measurement;
        g0_2 result = new g0_2();
        delegate.b(new z0_2(delegate, result, 1));
        // Same pattern as the other fetches, but with request 1 and 50 instead of 500 passed to h.
        return result.h(50L);
    }
}
