package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/**
 * The binding of a card with a header image, a title and a message on a LinearLayout, such as
 * dialog_styled_layout. kind tells the layout it was made for (0: the styled dialog, 1: card_info_item,
 * the permanent error card with a read-more button).
 */
public final class CardInfoItemBinding implements androidx.viewbinding.ViewBinding {
    public final int kind;
    public final LinearLayout rootView;
    public final ImageView headerImage;
    public final TextView message;
    public final TextView title;
    public final TextView readMoreButton;

    public CardInfoItemBinding(LinearLayout rootView, ImageView headerImage, TextView message, TextView title, int kind) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.message = message;
        this.title = title;
        this.kind = kind;
        this.readMoreButton = null;
    }

    public CardInfoItemBinding(LinearLayout rootView, TextView message, TextView readMoreButton, TextView title) {
        this.rootView = rootView;
        this.headerImage = null;
        this.message = message;
        this.readMoreButton = readMoreButton;
        this.title = title;
        this.kind = 1;
    }

    public static CardInfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds a card_info_item that stands in a layout (an include). */
    public static CardInfoItemBinding bind(View root) {
        return new CardInfoItemBinding((LinearLayout) root, (TextView) root.findViewById(R.id.message),
                (TextView) root.findViewById(R.id.readMoreButton), (TextView) root.findViewById(R.id.title));
    }

    /** The savings goal card's progress bar (the savings details summations' savings_goal). */
    public ProgressBar getSavingsGoalProgress() {
        return rootView.findViewById(R.id.savingsGoalProgress);
    }

    public LinearLayout rootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
