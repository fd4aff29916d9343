/*
 * Keeps the progress dialog in a static field, so every instance shares one dialog, and
 * ProgressCountdown reads it through the static isShowing. Each new controller replaces that
 * dialog. The progress counter and the onDone callback are read and written by the countdown task.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressDialogController {
    public static Dialog dialog;
    public final Context context;
    public Function0<Unit> onDone;
    public int progress;
    public final int mode;
    public ProgressCountdown task;

    public ProgressDialogController(FragmentActivity activity, int mode) {
        this.context = activity;
        this.mode = mode;
        dialog = new Dialog(activity);
    }

    public final void dismissDialog() {
        // Does nothing unless the dialog is showing. Otherwise it cancels the countdown and sets
        // its remaining time back to the total, and only then closes the dialog.
        if (isShowing()) {
            ProgressCountdown progressCountdown = this.task;
            if (progressCountdown != null) {
                progressCountdown.cancel();
                progressCountdown.remainingMillis = progressCountdown.totalMillis;
            }
            Dialog dialog2 = dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    public static boolean isShowing() {
        Dialog dialog2 = dialog;
        if (dialog2 != null) {
            return dialog2.isShowing();
        }
        return false;
    }
}
