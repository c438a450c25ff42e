/*
 * Presenter contract for a CarouselView, with carousel-ready, resume and int-valued credential
 * comparison hooks.
 */
package se.sollenia.login.carousel.mvp;

import app.presenter.BaseView;

public interface LoginPresenter extends BaseView<CarouselView> {
    void onCarouselReady();
    void onResume();
    int compareCredentials(String s1, String s2);
}
