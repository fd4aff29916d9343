/*
 * Holds direct references to the views of a layout rooted in a LinearLayout: an action button, a
 * title text view and a nested ToolbarBinding for the toolbar. Every reference is supplied through
 * the constructor and kept in a final field, and getRoot hands back the LinearLayout so the host
 * can attach it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView titleText;

    public ButtonTextBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button actionButton,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
