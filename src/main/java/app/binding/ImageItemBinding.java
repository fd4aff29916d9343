/*
 * Binds a layout holding one ImageView under the shared toolbar include; the constructor stores
 * the three references and getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final ImageView thumbnail;

    public final ToolbarBinding headerInclude;

    public ImageItemBinding(
            LinearLayout rootView,
            ImageView thumbnail,
            ToolbarBinding headerInclude) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.headerInclude = headerInclude;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
