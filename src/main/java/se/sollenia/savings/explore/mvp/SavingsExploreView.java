/*
 * A list view contract for the explore screen: a loading state, plus featured items and
 * recommendations shown as two separate lists of PersonalisedContentListItem.
 */
package se.sollenia.savings.explore.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.personalisedcontent.model.PersonalisedContentListItem;

public interface SavingsExploreView extends BaseListView {
    void showLoading();

    void showFeaturedItems(List<? extends PersonalisedContentListItem> items);

    void showRecommendations(List<? extends PersonalisedContentListItem> items);
}
