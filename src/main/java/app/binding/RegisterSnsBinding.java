/*
 * Holds the views of the SNS sign-up terms screen: the agreement checkbox and its label, the
 * register button and a ToolbarBinding header. The constructor stores what it is given without any
 * lookup, so the caller must pass views from the inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_register_sns: the terms agreement for a Google or Facebook sign-up.
 */
public final class RegisterSnsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnRegister;

    /**
     * Read by whatever handles btnRegister; this class attaches no listener and keeps no checked
     * state of its own.
     */
    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final TextView tvAgree;

    public RegisterSnsBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnRegister,
            @NonNull final CheckBox cbAgree,
            @NonNull final ToolbarBinding header,
            @NonNull final TextView tvAgree) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.cbAgree = cbAgree;
        this.header = header;
        this.tvAgree = tvAgree;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
