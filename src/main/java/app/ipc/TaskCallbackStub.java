package app.ipc;

import binderstub.RemoteStub;
import tasks.TaskSource;

/**
 * Carries what FusedLocationCallbackStub reads: type picks the dispatch branch, and payload is
 * cast according to type.
 */
public final class TaskCallbackStub extends FusedLocationCallbackStub {
    public final int type;
    public final TaskSource taskSource;
    public final Object payload;

    public TaskCallbackStub(TaskSource taskSource, RemoteStub object, int type) {
        this.type = type;
        this.taskSource = taskSource;
        payload = object;
    }

    /**
     * With type 0, this Boolean payload is passed as the result when a status arrives.
     */
    public TaskCallbackStub(Boolean payload, TaskSource taskSource) {
        type = 0;
        this.payload = payload;
        this.taskSource = taskSource;
    }
}
