/*
 * Builds itself from an inflated layout: inflate is the only way in, because the constructor is
 * private, and the constructor then finds each child view by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/** Binding of activity_friend_profile: the header, the avatar and the nickname. */
public final class ActivityFriendProfileBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ToolbarBinding header;
    @NonNull public final ImageView imvAvatar;
    @NonNull public final TextView tvNickname;

    private ActivityFriendProfileBinding(@NonNull View root) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) root;
        // The child with the header ID is passed to ToolbarBinding.bind, which gives the header a
        // binding of its own.
        this.header = ToolbarBinding.bind(ViewBindings.findChildViewById(root, R.id.header));
        this.imvAvatar = ViewBindings.findChildViewById(root, R.id.imvAvatar);
        this.tvNickname = ViewBindings.findChildViewById(root, R.id.tvNickname);
    }

    @NonNull
    public static ActivityFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back unattached; the caller must
        // add it or set it as content.
        return new ActivityFriendProfileBinding(inflater.inflate(R.layout.activity_friend_profile, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
