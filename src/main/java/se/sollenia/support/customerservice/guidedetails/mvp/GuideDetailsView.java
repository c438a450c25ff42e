/*
 * A list view contract for guide details, with loading, empty and error states. A single Option or
 * an external URL can be shown on its own, apart from the guide itself.
 */
package se.sollenia.support.customerservice.guidedetails.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

import se.sollenia.network.api.customerservice.GuideDetails;
import se.sollenia.network.api.customerservice.Option;
import se.sollenia.support.customerservice.models.ContactMethod;

public interface GuideDetailsView extends BaseListView {
    void showEmptyState();

    void showError(Throwable throwable);

    /**
     * The guide is shown together with its contact methods in a single call.
     */
    void showGuideDetails(GuideDetails guideDetails, ArrayList<ContactMethod> items);

    void showLoading();

    void showOption(Option option);

    void showUrl(String url);
}
