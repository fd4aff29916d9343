/*
 * Countdown that updates a progress dialog's label, bar and spinner and bumps the progress counter
 * kept on its ProgressDialogController owner. Both the tick and the finish callbacks first check
 * the controller's static dialog. Once that dialog is gone or hidden, they do nothing.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvalia.repace.R;

import fitness.CountdownTimer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressCountdown extends CountdownTimer {
    public final TextView label;
    public final ProgressBar progressBar;
    public final ProgressBar spinner;
    public final ProgressDialogController owner;

    public ProgressCountdown(ProgressDialogController owner, TextView label, ProgressBar progressBar, ProgressBar spinner) {
        super();
        this.owner = owner;
        this.label = label;
        this.progressBar = progressBar;
        this.spinner = spinner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (ProgressDialogController.isShowing()) {
            // Ticks with 28000 ms or more left change nothing. Below that, the bar turns
            // determinate and grows by 4 while it is under 100. Starting from 0, twenty-five ticks
            // reach exactly 100, and the bar then stays there.
            if (millisUntilFinished < 28000) {
                this.label.setText(this.label.getContext().getString(R.string.please_wait));
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setIndeterminate(false);
                this.spinner.setVisibility(View.GONE);
                int i = this.owner.progress;
                if (i < 100) {
                    i += 4;
                    this.owner.progress = i;
                }
                this.progressBar.setProgress(this.owner.progress);
            }
        }
    }

    @Override
    public final void onFinish() {
        if (ProgressDialogController.isShowing()) {
            Function0<Unit> function0 = this.owner.onDone;
            if (function0 != null) {
                // The callback runs before the bar switches back to indeterminate.
                function0.invoke();
            }
            this.progressBar.setIndeterminate(true);
        }
    }
}
