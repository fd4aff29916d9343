/*
 * Show listener with an empty callback, which DelayedDialogController installs on its popup.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        /* Do nothing */
    }
}
