/*
 * Carries the splash screen's two views, the LinearLayout root and the app name text, in public
 * final fields; the constructor stores them as given and getRoot returns the root as a View.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_splash: the app name under a LinearLayout root.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvAppName;

    public ActivitySplashBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView tvAppName) {
        this.rootView = rootView;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
