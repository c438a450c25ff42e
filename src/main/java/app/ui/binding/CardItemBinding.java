package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import viewbinding.ViewBinding;

/**
 * getRoot returns rootView for every variant. variant is only stored and readable as a public
 * field.
 */
public final class CardItemBinding implements ViewBinding {
  public final int variant;

  public final CardView rootView;

  public final TextView subtitleText;

  public final TextView titleText;

  public CardItemBinding(CardView rootView, TextView subtitleText, TextView titleText,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }
}
