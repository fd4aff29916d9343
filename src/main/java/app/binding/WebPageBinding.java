/*
 * Binds a WebView under the toolbar include; the constructor stores the references and getRoot
 * returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.LinearLayout;

public final class WebPageBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding headerInclude;

    /**
     * A WebView runs no JavaScript until getSettings().setJavaScriptEnabled(true) is called on it.
     */
    public final WebView webView;

    public WebPageBinding(
            LinearLayout rootView,
            ToolbarBinding headerInclude,
            WebView webView) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
