/*
 * Pairs a nested ToolbarBinding with an android.webkit.WebView under a LinearLayout root. All
 * three are stored from the constructor in final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final WebView webView;

    /**
     * The toolbar binding must already exist, built by ToolbarBinding.bind or its constructor.
     */
    public WebViewBinding(@NonNull final LinearLayout rootView,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
