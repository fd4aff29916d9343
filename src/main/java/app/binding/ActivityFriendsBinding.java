/*
 * Inflates activity_friends and looks up every child it holds by ID, stopping at the first ID that
 * is missing. The views it finds stay in final fields for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/**
 * Binding of activity_friends: the header, the nickname search with its voice button, the
 * request and friend lists (searchLayout), the search results (listView) and the Facebook
 * friends (deviceList). The search handlers reach the header as toolbar, the screen as header.
 */
public final class ActivityFriendsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ToolbarBinding header;
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final EditText tvSearch;
    @NonNull public final ImageView idVoice;
    @NonNull public final TextView titleText;
    @NonNull public final LinearLayout deviceList;
    @NonNull public final RecyclerView rcvFriendOnFacebook;
    @NonNull public final LinearLayout listView;
    @NonNull public final RecyclerView rcvFriendAdd;
    @NonNull public final ScrollView searchLayout;
    @NonNull public final TextView txFriendRequest;
    @NonNull public final TextView idDidNotFriend;
    @NonNull public final RecyclerView rcvFriendRequest;
    @NonNull public final TextView txFriendList;
    @NonNull public final TextView idDoNotFriend;
    @NonNull public final RecyclerView rcvFriendList;
    @NonNull public final Button btnSearchFace;
    @NonNull public final Button btnInvite;

    private ActivityFriendsBinding(@NonNull View root) {
        this.rootView = (LinearLayout) root;
        // The header child goes through find, so a missing header fails with its name before
        // ToolbarBinding.bind is reached.
        this.header = ToolbarBinding.bind(find(root, R.id.header));
        // toolbar is the same ToolbarBinding object, not a second binding, so both names reach one
        // set of header views.
        this.toolbar = header;
        this.tvSearch = find(root, R.id.tvSearch);
        this.idVoice = find(root, R.id.idVoice);
        this.titleText = find(root, R.id.titleText);
        this.deviceList = find(root, R.id.deviceList);
        this.rcvFriendOnFacebook = find(root, R.id.rcvFriendOnFacebook);
        this.listView = find(root, R.id.listView);
        this.rcvFriendAdd = find(root, R.id.rcvFriendAdd);
        this.searchLayout = find(root, R.id.searchLayout);
        this.txFriendRequest = find(root, R.id.txFriendRequest);
        this.idDidNotFriend = find(root, R.id.idDidNotFriend);
        this.rcvFriendRequest = find(root, R.id.rcvFriendRequest);
        this.txFriendList = find(root, R.id.txFriendList);
        this.idDoNotFriend = find(root, R.id.idDoNotFriend);
        this.rcvFriendList = find(root, R.id.rcvFriendList);
        this.btnSearchFace = find(root, R.id.btnSearchFace);
        this.btnInvite = find(root, R.id.btnInvite);
    }

    /** A missing ID throws NullPointerException with its resource name. */
    private static <V extends View> V find(View root, int id) {
        V view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the resource's full name, in the form package:id/tvSearch;
            // getResourceName itself throws Resources.NotFoundException if the ID is not a
            // resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and attachToRoot false return the root unattached and without a parent's
        // layout params, ready for the caller to set as content.
        return new ActivityFriendsBinding(inflater.inflate(R.layout.activity_friends, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
