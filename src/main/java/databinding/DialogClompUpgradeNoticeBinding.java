/*
 * Holds the views of the upgrade notice dialog: the download, upgrade and OK buttons and the text
 * describing the update. It neither inflates nor searches; the public constructor stores views
 * supplied by its caller, and getRoot returns the ConstraintLayout root as a plain View.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_clomp_upgrade_notice: the download, upgrade and OK buttons and the update
 * description. CloseServiceActivity looks the views up.
 */
public final class DialogClompUpgradeNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final Button upgradeButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView updateDescriptionText;

    /**
     * Stores the arguments as given; nothing here checks that they come from the same inflated
     * layout.
     */
    public DialogClompUpgradeNoticeBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button downloadButton,
            @NonNull final Button upgradeButton,
            @NonNull final Button okButton,
            @NonNull final TextView updateDescriptionText) {
        this.rootView = rootView;
        this.downloadButton = downloadButton;
        this.upgradeButton = upgradeButton;
        this.okButton = okButton;
        this.updateDescriptionText = updateDescriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
