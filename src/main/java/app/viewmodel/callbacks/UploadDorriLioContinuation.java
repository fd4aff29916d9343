/*
 * Resume frame for DorriLioResultViewModel.uploadDorriLioToS3. The payload, the view model and two
 * result slots keep data between suspensions, and state holds the resume point together with a
 * sign-bit flag.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.PayloadLTResult;
import com.norvalia.repace.viewModel.DorriLioResultViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Holds the state of uploadDorriLioToS3 across its suspension points.
 */
@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioResultViewModel", f = "DorriLioResultViewModel.kt", l = { 218, 223, 226, 230 }, m = "uploadLtTestToS3")
public final class UploadDorriLioContinuation extends ContinuationImpl {
    public Object firstResult;
    public int state;
    public Object secondResult;
    public PayloadLTResult payload;
    public DorriLioResultViewModel viewModel;
    public final DorriLioResultViewModel model;

    public UploadDorriLioContinuation(DorriLioResultViewModel dorriLioResultViewModel, Continuation<? super UploadDorriLioContinuation> continuation) {
        super((Continuation) continuation);
        this.model = dorriLioResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.secondResult = obj;
        this.state |= Integer.MIN_VALUE;
        return DorriLioResultViewModel.uploadDorriLioToS3(this.model, null, this);
    }
}
