/*
 * Coroutine body that applies one location update, a pair of doubles, to
 * RxExerciseStartOutdoorFragment. It stores both values in the fragment, appends the first to the
 * fragment's firstValues list, and then calls the fragment's two update methods. There is no
 * suspension point, so a single invokeSuspend call does all the work and returns Unit. create and
 * invoke let the coroutine machinery start a fresh copy bound to the same fragment and pair.
 */
package app.exercise.ui;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.util.Utils;

@DebugMetadata(c = "com.norvalia.repace.features.exercise.RxExerciseStartOutdoorFragment$handleLocationUpdated$1", f = "RxExerciseStartOutdoorFragment.kt", l = {}, m = "invokeSuspend")
public final class ExerciseStartLocationUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RxExerciseStartOutdoorFragment fragment;
    public final Pair<Double, Double> locationUpdate;

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume result is checked first, so a failed resumption stops before any fragment
        // state changes.
        Utils.throwOnFailure(result);
        Pair<Double, Double> locationUpdate = this.locationUpdate;
        // Unboxing getFirst and getSecond throws NullPointerException if the pair holds a null.
        double doubleValue = locationUpdate.getFirst().doubleValue();
        RxExerciseStartOutdoorFragment fragment = this.fragment;
        // Fields are assigned before the list append and update calls, so all of them see the new
        // values; for the pair (12.5, 3.0), firstValue becomes 12.5, secondValue 3.0, and
        // firstValues gains 12.5.
        fragment.firstValue = doubleValue;
        fragment.secondValue = locationUpdate.getSecond().doubleValue();
        ArrayList list = fragment.firstValues;
        double value = fragment.firstValue;
        list.add(new Double(value));
        fragment.updateFirstValue(fragment.firstValue);
        fragment.updateSecondValue(fragment.secondValue);
        return Unit.INSTANCE;
    }

    public ExerciseStartLocationUpdateCoroutine(RxExerciseStartOutdoorFragment fragment, Pair<Double, Double> locationUpdate, Continuation<? super ExerciseStartLocationUpdateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.locationUpdate = locationUpdate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; the copy captures only the fragment, the pair and the new
        // completion.
        return (Continuation<Unit>) (Continuation) new ExerciseStartLocationUpdateCoroutine(this.fragment, this.locationUpdate, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance for the given scope and completion, then runs its body directly
        // with Unit as the result.
        return ((ExerciseStartLocationUpdateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
