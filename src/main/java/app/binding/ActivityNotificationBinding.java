/*
 * Gives the notification screen typed access to its root, toolbar binding, two notice images and
 * confirm button; the constructor stores the given objects without searching the view tree, so the
 * caller has to find each one first.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_notification: the header, the push and mail notice toggles and the confirm
 * button.
 */
public final class ActivityNotificationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final ImageView imvPushNotice;

    @NonNull
    public final ImageView imvMailNotice;

    @NonNull
    public final Button btnConfirm;

    public ActivityNotificationBinding(@NonNull final LinearLayout rootView,
            @NonNull final ToolbarBinding header,
            @NonNull final ImageView imvPushNotice,
            @NonNull final ImageView imvMailNotice,
            @NonNull final Button btnConfirm) {
        this.rootView = rootView;
        this.header = header;
        this.imvPushNotice = imvPushNotice;
        this.imvMailNotice = imvMailNotice;
        this.btnConfirm = btnConfirm;
    }

    /**
     * getRoot is declared final and returns the LinearLayout widened to View, the type the
     * ViewBinding interface declares.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
