/*
 * Holds the state of the suspend function uploadExTestToS3Coroutine for ExerciseResultViewModel
 * across suspension. result keeps the value delivered on resume and label records the step
 * reached. Each resume stores the value and calls uploadExTestToS3Coroutine again with the view
 * model, passing this object as its continuation.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.ExerciseResultViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseResultViewModel", f = "ExerciseResultViewModel.kt", l = {449}, m = "uploadExTestToS3")
public final class UploadExTestJob extends ContinuationImpl {
    public Object result;
    public int label;
    public final ExerciseResultViewModel viewModel;

    public UploadExTestJob(ExerciseResultViewModel exerciseResultViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = exerciseResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return UploadExTestToS3CoroutineKt.uploadExTestToS3Coroutine(this.viewModel, null, null, this);
    }
}
