/*
 * Binds a card list item. The CardView root is exposed both as rootView and as card, and bind
 * finds the title and subtitle TextViews inside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  public final int variant;

  public final CardView rootView;

  public final CardView card;

  public final TextView subtitleText;

  public final TextView titleText;

  public CardItemBinding(CardView rootView, TextView subtitleText, TextView titleText,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.card = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * The subtitle is looked up first, and id changes only after it is found, so the exception names
   * whichever of subtitle_text or title_text is missing first. The view must be a CardView or the
   * cast throws.
   */
  public static CardItemBinding bind(View view) {
    int id = R.id.subtitle_text;
    TextView subtitleText = ViewBindings.findChildViewById(view, id);
    if (subtitleText != null) {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText != null) {
        return new CardItemBinding((CardView) view, subtitleText, titleText, 0);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }
}
