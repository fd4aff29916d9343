/*
 * Keeps references to the notification-access screen's views in public final fields for screen
 * code to wire up; the constructor stores exactly the four objects passed in and performs no
 * lookup, so each field refers to whatever the caller found, and getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_notification_access (built by NotificationAccessActivity.createBinding):
 * the allow button, the header and the "later" link.
 */
public final class ActivityNotificationAccessBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final Button btnAllowAccess;
    @NonNull public final ToolbarBinding header;
    @NonNull public final TextView tvLate;

    public ActivityNotificationAccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllowAccess,
            @NonNull ToolbarBinding header, @NonNull TextView tvLate) {
        this.rootView = rootView;
        this.btnAllowAccess = btnAllowAccess;
        this.header = header;
        this.tvLate = tvLate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
