package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The binding of a card with a header image, a title and a message on a LinearLayout, such as
 * dialog_styled_layout. kind tells the layout it was made for (0: the styled dialog).
 */
public final class CardInfoItemBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final LinearLayout rootView;
    public final ImageView headerImage;
    public final TextView message;
    public final TextView title;

    public CardInfoItemBinding(LinearLayout rootView, ImageView headerImage, TextView message, TextView title, int kind) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.message = message;
        this.title = title;
        this.kind = kind;
    }

    public LinearLayout rootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
