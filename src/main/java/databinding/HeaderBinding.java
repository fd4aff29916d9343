package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/**
 * Binding for layout_toolbar_result as the treadmill result screen names it: batteryText is the
 * title (tvNameActivity) and secondaryButton the text action on the right (tvNext).
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView imvBack;
    @NonNull public final TextView batteryText;
    @NonNull public final TextView secondaryButton;

    public HeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvBack,
            @NonNull TextView batteryText, @NonNull TextView secondaryButton) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.batteryText = batteryText;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id = R.id.imvBack;
        ImageView imvBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imvBack != null) {
            id = R.id.tvNameActivity;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.tvNext;
                TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (next != null) {
                    return new HeaderBinding((LinearLayout) rootView, imvBack, title, next);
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
