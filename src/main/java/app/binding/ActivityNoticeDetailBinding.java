/*
 * Holds the notice detail screen's views, already found by the caller, as public final fields so
 * code reads them directly instead of searching the tree; the constructor only stores them and
 * getRoot returns the LinearLayout root widened to View, as the ViewBinding interface requires.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_notice_detail (built by NoticeDetailActivity.createBinding): the header, the
 * notice's title, its time and its content.
 */
public final class ActivityNoticeDetailBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * header is itself a binding (ToolbarBinding), not a View, so its child views are reached
     * through it.
     */
    @NonNull public final ToolbarBinding header;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvTitleNotice;

    public ActivityNoticeDetailBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding header,
            @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvTitleNotice) {
        this.rootView = rootView;
        this.header = header;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitleNotice = tvTitleNotice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
