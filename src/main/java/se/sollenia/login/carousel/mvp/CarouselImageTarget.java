/*
 * Receives the outcome of one Glide bitmap load for the carousel image at a given index and
 * records it in a map keyed by index. A bitmap of one of the two accepted sizes appends its item
 * to the list it was given; any other size is reported to analytics and dropped. A failed load
 * also marks its index as done. Once no entry in the map is false and the presenter is attached,
 * the view shows the accepted list, or one placeholder item if that list is empty, and the
 * presenter stores the accepted list.
 */
package se.sollenia.login.carousel.mvp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Pair;

import app.carousel.CarouselItem;

import se.sollenia.analytics.trackers.AnalyticsTrackers;

public final class CarouselImageTarget extends CustomTarget<Bitmap> {
    public final int index;
    public final CarouselItem image;
    public final List<CarouselItem> images;
    /**
     * The completion check reads the whole map, so an entry still false blocks the update for
     * every target built over this map.
     */
    public final Map<Integer, Boolean> loadedStates;
    public final LoginPresenterImpl presenter;

    public CarouselImageTarget(ArrayList arrayList, CarouselItem carouselItem, LinkedHashMap linkedHashMap, int index, LoginPresenterImpl loginPresenterImpl) {
        this.images = arrayList;
        this.image = carouselItem;
        this.loadedStates = linkedHashMap;
        this.index = index;
        this.presenter = loginPresenterImpl;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // A failed image counts as done so it never holds up the batch.
        this.loadedStates.put(Integer.valueOf(this.index), Boolean.TRUE);
        // Stops while any index is still false, or when the presenter has detached, so a detached
        // view is never updated.
        if (this.loadedStates.containsValue(Boolean.FALSE) || !this.presenter.isAttached()) {
            return;
        }
        List<CarouselItem> shownItems = this.images;
        // If every image was rejected or failed, the view gets one placeholder item, but setItems
        // still receives the empty list.
        if (shownItems.isEmpty()) {
            shownItems = Collections.singletonList(LoginPresenterImpl.Companion.getPlaceholderItem());
        }
        this.presenter.getView().showCarouselItems(shownItems);
        this.presenter.setItems(this.images);
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Only the tablet (2732x2048) and phone (1440x3040) image sizes are shown.
        boolean isTabletSize = bitmap.getWidth() == 2732 && bitmap.getHeight() == 2048;
        boolean isPhoneSize = bitmap.getWidth() == 1440 && bitmap.getHeight() == 3040;
        List<CarouselItem> list = this.images;
        CarouselItem carouselItem = this.image;
        // Example: 2732x2048 and 1440x3040 bitmaps are kept, but a 2048x2732 bitmap is rejected
        // because width and height are compared in that order.
        if (isTabletSize || isPhoneSize) {
            list.add(carouselItem);
        } else {
            // The cast assumes the item is a link image; its title, or an empty string if it is
            // null, is the only analytics property sent.
            String title = ((CarouselItem.CarouselLinkImage) carouselItem).getTitle();
            if (title == null) {
                title = "";
            }
            AnalyticsTrackers.AnalyticsTracker.track("LOGIN_INVALID_IMAGE_SIZE", new Pair[]{new Pair<>("title", title)});
        }
        this.loadedStates.put(Integer.valueOf(this.index), Boolean.TRUE);
        if (this.loadedStates.containsValue(Boolean.FALSE) || !this.presenter.isAttached()) {
            return;
        }
        CarouselView view = this.presenter.getView();
        List<CarouselItem> shownItems = list;
        if (shownItems.isEmpty()) {
            shownItems = Collections.singletonList(LoginPresenterImpl.Companion.getPlaceholderItem());
        }
        view.showCarouselItems(shownItems);
        this.presenter.setItems(list);
    }
}
