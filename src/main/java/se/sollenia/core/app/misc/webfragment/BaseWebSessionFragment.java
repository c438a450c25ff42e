package se.sollenia.core.app.misc.webfragment;

import android.app.DownloadManager;

import se.sollenia.common.ui.webview.BaseWebViewFragment;

/**
 * The web page screen of the logged-in session: BaseWebFragment's page loading, headers and
 * error handling, under the name the session screens extend. A page is shown without an
 * agreement unless a subclass, such as WebAgreementFragment, asks for one.
 */
public abstract class BaseWebSessionFragment extends BaseWebViewFragment {
    /** The id DownloadManager gave the last file that the page downloaded. */
    public long downloadId = -1;

    public BaseWebSessionFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    public boolean isAgreementRequired() {
        return false;
    }

    /** The system's download service, which fetches the page's files. */
    public DownloadManager getDownloadManager() {
        return requireContext().getSystemService(DownloadManager.class);
    }
}
