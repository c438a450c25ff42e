package bindings;

import android.view.View;

import se.sollenia.ungdom.R;

/**
 * The views of a login carousel page that its page transformer moves: the page itself, the title
 * (whose height scales the drop) and the body text under it.
 */
public final class CarouselPageHolder {
    public final View pageView;
    public final View heightView;
    public final View titleView;
    public final View subtitleView;

    public CarouselPageHolder(View pageView, View heightView, View titleView, View subtitleView) {
        this.pageView = pageView;
        this.heightView = heightView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /** The page must hold the title and body views of the carousel page layouts. */
    public static CarouselPageHolder of(View page) {
        View title = page.findViewById(R.id.title);
        return new CarouselPageHolder(page, title, title, page.findViewById(R.id.body));
    }
}
