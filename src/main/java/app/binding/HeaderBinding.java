package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/**
 * Binding for layout_toolbar_result: back arrow, title and the text action on the right. The
 * treadmill result screen reads the title as batteryText and the action as secondaryButton.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imvBack;

    @NonNull
    public final TextView tvNameActivity;

    @NonNull
    public final TextView tvNext;

    /** The title (tvNameActivity). */
    @NonNull
    public final TextView batteryText;

    /** The text action on the right (tvNext). */
    @NonNull
    public final TextView secondaryButton;

    public HeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvBack,
            @NonNull TextView tvNameActivity, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.tvNameActivity = tvNameActivity;
        this.tvNext = tvNext;
        this.batteryText = tvNameActivity;
        this.secondaryButton = tvNext;
    }

    /** The first missing view throws NullPointerException with its resource name. */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id = R.id.imvBack;
        ImageView imvBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imvBack != null) {
            id = R.id.tvNameActivity;
            TextView tvNameActivity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameActivity != null) {
                id = R.id.tvNext;
                TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvNext != null) {
                    return new HeaderBinding((LinearLayout) rootView, imvBack, tvNameActivity, tvNext);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
