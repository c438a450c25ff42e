package se.sollenia.login.carousel.mvp;

import java.util.List;

import app.carousel.CarouselItem;

import app.presenter.BaseListView;

import se.sollenia.core.app.util.SebPreferences;

public interface CarouselView extends BaseListView {

    void showLoginType(boolean biometricEnabled, SebPreferences.LoginType loginType);

    void showSessionExpired();

    void hideLoading();

    void showError();

    void showRetry();

    /** Collapses the carousel page that is expanded; false when none was (a view without pages has none). */
    default boolean collapseExpandedPage() {
        return false;
    }

    /**
     * Receives the accepted carousel images or, when none qualify, a single placeholder item.
     */
    void showCarouselItems(List<? extends CarouselItem> items);
}
