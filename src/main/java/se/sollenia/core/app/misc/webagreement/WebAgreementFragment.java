package se.sollenia.core.app.misc.webagreement;

import kotlin.text.TextHelpers;

import app.mas.request.MasConfig;

import unnamed.AmountFormatter;

import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment;

/**
 * Base for web pages that always require an agreement; subclasses cannot override that answer.
 */
public abstract class WebAgreementFragment extends BaseWebSessionFragment {

    public WebAgreementFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final boolean isAgreementRequired() {
        return true;
    }

    /**
     * The agreement screens' hooks: a url the flow hands over, the presenter's start and a retry
     * (AggregationAgreementWebFragment, KycWebFragment override them); no caller in the tree runs them.
     */
    public void loadUrl2(String url) {
    }

    public void startPresenter() {
    }

    public void onRetry() {
    }

    @Override
    public final String getUrl() {
        String url = super.getUrl();
        if (!TextHelpers.startsWith(url, "https://", false)) {
            StringBuilder builder = new StringBuilder();
            url = AmountFormatter.concat(builder, MasConfig.urlConfig.baseUrl, url);
        }
        return url;
    }
}
