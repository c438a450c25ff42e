package se.sollenia.login.carousel.mvp;

import presenter.BasePresenter;

/**
 * Presenter contract for the carousel screen, bound to a CarouselView.
 */
public interface CarouselPresenter2 extends BasePresenter<CarouselView> {
    void onCarouselReady();
    void onResume();
    int compareCredentials(String s1, String s2);
}
