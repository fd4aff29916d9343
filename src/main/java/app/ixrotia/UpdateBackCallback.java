/*
 * Back-press callback, enabled from construction, whose empty handler swallows back presses while
 * it is registered.
 */
package app.ixrotia;

import androidx.activity.OnBackPressedCallback;

public final class UpdateBackCallback extends OnBackPressedCallback {
    public UpdateBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
