/*
 * Wraps a LoadingPopup that cannot be cancelled by touch or back, together with a Handler on the
 * supplied looper and two DelayedRunnable objects that hold this controller. Dismiss events go to
 * a DismissListener that also holds the controller, and show events go to a listener that does
 * nothing. The public flags and lastShownTime are state for those collaborators. setShown is where
 * the popup is actually shown or hidden.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DelayedDialogController {
    public final Handler handler;
    public boolean cancelable;
    public final LoadingPopup dialog;
    public boolean dismissed;
    public long lastShownTime;
    public final DelayedRunnable showRunnable;
    public boolean shown;
    public final DelayedRunnable dismissRunnable;
    public boolean pending;


    public DelayedDialogController(Context context, Looper looper) {
        this.lastShownTime = -1L;
        this.handler = new Handler(looper);
        LoadingPopup loadingPopup = new LoadingPopup(context);
        loadingPopup.setCanceledOnTouchOutside(false);
        loadingPopup.setCancelable(false);
        loadingPopup.setOnDismissListener(new DismissListener(this));
        loadingPopup.setOnShowListener(new NoOpShowListener());
        this.dialog = loadingPopup;
        // The two runnables differ only in their tag: 1 shows, 0 hides.
        this.showRunnable = new DelayedRunnable(this, 1);
        this.dismissRunnable = new DelayedRunnable(this, 0);
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * A state of 0 shows the popup. It first sets cancelable back to false on both the flag and
     * the popup, and calls show only when the popup is not already up. Any other value dismisses
     * the popup, again only if it is showing.
     */
    public final void setShown(int state) {
        LoadingPopup loadingPopup = this.dialog;
        if (state == 0) {
            this.cancelable = false;
            if (loadingPopup != null) {
                loadingPopup.setCancelable(false);
            }
            if (loadingPopup != null && !loadingPopup.isShowing()) {
                loadingPopup.show();
            }
        } else if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }
}
