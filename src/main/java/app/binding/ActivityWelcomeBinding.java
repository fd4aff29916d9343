/*
 * Lets the welcome screen reach its title and its two action buttons through typed fields instead
 * of searching by id. The constructor only assigns the four objects it receives, performing no
 * lookup or check, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_welcome: a title and the login and sign-up buttons under a LinearLayout root.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvWelcomeTitle;

    @NonNull
    public final Button btnWelcomeLogin;

    @NonNull
    public final Button btnWelcomeSignUp;

    /**
     * Argument order is root, title, login, sign-up; both buttons share the Button type, so a call
     * that swaps them still compiles.
     */
    public ActivityWelcomeBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView tvWelcomeTitle,
            @NonNull final Button btnWelcomeLogin,
            @NonNull final Button btnWelcomeSignUp) {
        this.rootView = rootView;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.btnWelcomeLogin = btnWelcomeLogin;
        this.btnWelcomeSignUp = btnWelcomeSignUp;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
