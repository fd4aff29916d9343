/*
 * Holds a LinearLayout root, an action button and a nested ExerciseTestBinding2 named footer, all
 * given to the constructor and kept in final fields. The nested binding's own variant decides what
 * its getRoot returns, while this class only hands back its LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ExerciseTestBinding2 footer;

    public FooterBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button actionButton,
            @NonNull final ExerciseTestBinding2 footer) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
