/*
 * Binder callback whose fields steer FusedLocationCallbackStub.zza. type picks the handling, and
 * taskSource is completed on code 1. payload is either the task result (type 0) or the listener
 * called on code 2.
 */
package app.ipc;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallbackStub extends FusedLocationCallbackStub {
    public final int type;
    public final TaskCompletionSource taskSource;
    public final Object payload;

    public TaskCallbackStub(TaskCompletionSource taskSource, zzb object, int type) {
        this.type = type;
        this.taskSource = taskSource;
        payload = object;
    }

    public TaskCallbackStub(Boolean payload, TaskCompletionSource taskSource) {
        type = 0;
        this.payload = payload;
        this.taskSource = taskSource;
    }
}
