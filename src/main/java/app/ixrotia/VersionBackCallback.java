/*
 * Back-press callback, enabled from construction, whose empty handler swallows back presses while
 * it is registered.
 */
package app.ixrotia;

import androidx.activity.OnBackPressedCallback;

public final class VersionBackCallback extends OnBackPressedCallback {
    public VersionBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
