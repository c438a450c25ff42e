package app.ui.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import se.sollenia.ungdom.R;

/**
 * The binding of fragment_base_webview, the layout of the web screens: a web container holding
 * the web view and the progress bar shown while a page loads.
 */
public final class FragmentBaseWebviewBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final WebContainerBinding webContainer;

    public FragmentBaseWebviewBinding(FrameLayout rootView, WebContainerBinding webContainer) {
        this.rootView = rootView;
        this.webContainer = webContainer;
    }

    /** Binds a view inflated from fragment_base_webview; a missing view throws, naming its id. */
    public static FragmentBaseWebviewBinding bind(View rootView) {
        FrameLayout container = rootView.findViewById(R.id.webContainer);
        WebView webView = rootView.findViewById(R.id.webView);
        ProgressBar progressBar = rootView.findViewById(R.id.webProgressBar);
        int missingId = container == null ? R.id.webContainer : webView == null ? R.id.webView : progressBar == null ? R.id.webProgressBar : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        return new FragmentBaseWebviewBinding((FrameLayout) rootView, new WebContainerBinding(container, webView, progressBar));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The web container: the web view with its progress bar above it. */
    public static final class WebContainerBinding implements androidx.viewbinding.ViewBinding {
        public final FrameLayout rootView;
        public final WebView webView;
        public final ProgressBar webProgressBar;

        public WebContainerBinding(FrameLayout rootView, WebView webView, ProgressBar webProgressBar) {
            this.rootView = rootView;
            this.webView = webView;
            this.webProgressBar = webProgressBar;
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
