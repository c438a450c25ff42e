/*
 * Holds the views of one feature card as final fields that the constructor sets once. The
 * constructor takes views that are already looked up, and nothing here inflates or searches. The
 * caller must therefore pass views from a single inflated card, in parameter order.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import viewbinding.ViewBinding;

/**
 * Binding of list_item_accounts_feature_card_view: a card with a close button, an image, a title,
 * a text and a read-more button.
 */
public final class PaymentItemBinding implements ViewBinding {
    /**
     * The CardView is what getRoot returns; cardRoot is a separate field and is not the root.
     */
    public final CardView root;
    public final ImageView closeButton;
    public final ImageView image;
    public final TextView readMoreButton;
    public final RelativeLayout cardRoot;
    public final TextView text;
    public final TextView title;

    /**
     * title and text are both TextViews and are passed text before title, so swapping them still
     * compiles; keep the declared order.
     */
    public PaymentItemBinding(CardView root, ImageView closeButton, ImageView image, TextView readMoreButton,
                              RelativeLayout cardRoot, TextView text, TextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.image = image;
        this.readMoreButton = readMoreButton;
        this.cardRoot = cardRoot;
        this.text = text;
        this.title = title;
    }

    @Override // viewbinding.ViewBinding
    public View getRoot() {
        return root;
    }
}
