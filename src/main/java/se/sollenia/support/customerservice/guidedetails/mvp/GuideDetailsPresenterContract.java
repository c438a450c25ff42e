/*
 * A presenter contract that reacts to back, contact and link clicks on a guide's details; links
 * arrive as URL strings.
 */
package se.sollenia.support.customerservice.guidedetails.mvp;

import app.presenter.BaseView;

public interface GuideDetailsPresenterContract extends BaseView<GuideDetailsView> {
    void onBack();

    void onContactClicked();

    void onLinkClicked(String url);
}
