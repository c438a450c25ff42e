/*
 * Abstract web fragment that only forwards its content layout resource id to BaseWebFragment.
 */
package se.sollenia.common.ui.webview;

public abstract class BaseWebViewFragment extends BaseWebFragment {
    public BaseWebViewFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }
}
