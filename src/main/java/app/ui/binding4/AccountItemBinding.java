/*
 * Holds the views of one of two list-item layouts behind one set of wide-typed fields, so callers
 * read title, detail and subtitle the same way whichever layout was bound. The constructor that
 * runs fixes kind, and getRoot reads kind to pick the root: the CardView stored in primary for
 * kind 0, the ConstraintLayout in root for any other value. Fields typed as View hold different
 * widget types per kind, so a caller must cast them to what that kind's constructor stored.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.common.ui.shine.ShineFrameLayout;
import se.sollenia.ungdom.R;

/** Binding shared by two layouts; {@code kind} tells which constructor filled it. */
public final class AccountItemBinding implements androidx.viewbinding.ViewBinding {
  // 0: card layout with primary as root, 1: constraint layout with root as root
  public final int kind;
  /**
   * Kind 1 stores a Barrier here and kind 0 a CardView, which getRoot casts back for kind 0.
   */
  public final View primary;
  public final View secondary;
  public final View tertiary;
  /**
   * Kind 1 puts a TextView here, kind 0 a ShineFrameLayout.
   */
  public final View quaternary;
  public final ConstraintLayout root;
  public final View divider;
  public final TextView title;
  public final TextView detail;
  public final TextView subtitle;

  public AccountItemBinding(ConstraintLayout root, TextView title, Barrier primary,
      ImageView secondary, TextView detail, TextView subtitle, TextView tertiary,
      TextView divider, TextView quaternary) {
    this.kind = 1;
    this.root = root;
    this.title = title;
    this.primary = primary;
    this.secondary = secondary;
    this.detail = detail;
    this.subtitle = subtitle;
    this.tertiary = tertiary;
    this.divider = divider;
    this.quaternary = quaternary;
  }

  public AccountItemBinding(CardView primary, View secondary, View tertiary,
      ShineFrameLayout quaternary, ConstraintLayout root, View divider, TextView title,
      TextView detail, TextView subtitle) {
    this.kind = 0;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quaternary = quaternary;
    this.root = root;
    this.divider = divider;
    this.title = title;
    this.detail = detail;
    this.subtitle = subtitle;
  }

  /**
   * Kind 0, list_item_credit_card_details_upcoming_transactions_summary as CreditCardDetailsAdapter
   * binds it; no views of that layout fill secondary, tertiary and divider.
   */
  public static AccountItemBinding bind(View view) {
    // These lookups use View.findViewById with no presence check, so a field is null when its ID
    // is absent, and each result is cast to the matching constructor parameter type.
    return new AccountItemBinding((CardView) view, null, null, view.findViewById(R.id.quaternary),
        view.findViewById(R.id.root), null, view.findViewById(R.id.title), view.findViewById(R.id.detail),
        view.findViewById(R.id.subtitle));
  }

  @Override
  public View getRoot() {
    switch (kind) {
      case 0: {
        return (CardView) primary;
      }
      default: {
        return root;
      }
    }
  }
}
