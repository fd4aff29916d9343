package app.exercise.ui;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import measure.MeasureType;

@vf.e(
        c = "com.norvalia.repace.features.exercise.FreeExerciseStartOutdoorFragment$handleMeasureState$2",
        f = "FreeExerciseStartOutdoorFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class MeasureStateContinuation extends vf.i implements ag.p_2 {
    public final FreeExerciseStartOutdoorFragment fragment;

    public MeasureStateContinuation(FreeExerciseStartOutdoorFragment fragment, tf.d_2<? super MeasureStateContinuation> completion) {
        super(2, (tf.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object l(Object result) {
        g9.a_2.f0(result);
        List<MeasureType> measureTypes = FreeExerciseStartOutdoorFragment.MEASURE_TYPES;
        this.fragment.announceCompletion();
        return qf.n_2.a;
    }

    @Override
    public final tf.d_2<qf.n_2> a(Object value, tf.d_2<?> completion) {
        // Each call builds a fresh instance bound to the same fragment.
        return (tf.d_2) (new MeasureStateContinuation(this.fragment, (tf.d_2) completion));
    }

    @Override
    public final Object v(Object scope, Object completion) {
        // Builds a fresh instance and runs its body at once with qf.n_2.a.
        return ((MeasureStateContinuation) (Object) this.a((CoroutineScope) scope, (tf.d_2) completion)).l(qf.n_2.a);
    }
}
