/*
 * Holds the views of the nickname screen as final fields, so callers reach them without further
 * lookups. The constructor only stores what it is given, so whoever builds it must pass views
 * already found in the inflated layout. getRoot hands back that same LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_nickname: the nickname field and its check/next button.
 */
public final class NickNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnNickname;

    @NonNull
    public final EditText edtNickname;

    /**
     * The header's own binding object, passed in already built; its views are reached through it,
     * not through this class.
     */
    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final TextInputLayout tlNickname;

    public NickNameBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button btnNickname,
            @NonNull final EditText edtNickname,
            @NonNull final ToolbarBinding header,
            @NonNull final TextInputLayout tlNickname) {
        this.rootView = rootView;
        this.btnNickname = btnNickname;
        this.edtNickname = edtNickname;
        this.header = header;
        this.tlNickname = tlNickname;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
