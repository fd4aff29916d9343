/*
 * Holds the narration guide screen's root, its switch image and the included header's binding. All
 * three are passed in by the builder and returned unchanged.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.ToolbarBinding;

/**
 * Binding of activity_narration_guide (built by NarrationGuideActivity.inflateBinding): the
 * on/off switch image (btnNarrationGuide) and the header.
 */
public final class ActivityNarrationGuideBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * The switch image is stored under the field name thumbnail, and callers reach it by that
     * name.
     */
    @NonNull public final ImageView thumbnail;
    /**
     * The toolbar's binding, not a view; the header's own views are reached through it.
     */
    @NonNull public final ToolbarBinding headerInclude;

    public ActivityNarrationGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
            @NonNull ToolbarBinding headerInclude) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.headerInclude = headerInclude;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
