/*
 * Binds the quick transfer account card. inflate inflates quick_transfer detached and passes it to
 * bind, which looks up seventeen child views by ID in a fixed order. The binding is built only
 * when every lookup succeeds. The first missing ID ends the search with an exception that names
 * it. Fields are final and set once, and the root is the given view cast to LinearLayout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import se.sollenia.core.app.util.SavingGoalProgressView;
import se.sollenia.quicktransfer.MoneyPileView;
import se.sollenia.ungdom.R;

/**
 * Binds quick_transfer: a cash account's card (image, name, number, balance switcher, feedback,
 * card icon, savings progress, badges), its three money piles and the quick transfer panel.
 */
public final class QuickTransferBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final ImageView accountImage;
  public final TextView title;
  public final TextView subtitle;
  public final TextSwitcher accountBalance;
  public final View feedback;
  public final ImageView card;
  public final SavingGoalProgressView savingsProgress;
  public final LinearLayout badgeContainer;
  public final LinearLayout pileContainer;
  /**
   * Three separate pile fields, which bind checks in the order pile1, pile2, pile3.
   */
  public final MoneyPileView pile1;
  public final MoneyPileView pile2;
  public final MoneyPileView pile3;
  public final LinearLayout quickTransfer;
  public final View sourceView;
  public final View moneyPile;
  public final View targetView;
  public final View dropHint;

  /**
   * Takes eighteen arguments, many of the same type (three MoneyPileView and several View and
   * LinearLayout), so a swap still compiles. bind passes them in field order, and other callers
   * must do the same.
   */
  public QuickTransferBinding(LinearLayout rootView, ImageView accountImage, TextView title,
      TextView subtitle, TextSwitcher accountBalance, View feedback, ImageView card,
      SavingGoalProgressView savingsProgress, LinearLayout badgeContainer,
      LinearLayout pileContainer, MoneyPileView pile1, MoneyPileView pile2, MoneyPileView pile3,
      LinearLayout quickTransfer, View sourceView, View moneyPile, View targetView, View dropHint) {
    this.rootView = rootView;
    this.accountImage = accountImage;
    this.title = title;
    this.subtitle = subtitle;
    this.accountBalance = accountBalance;
    this.feedback = feedback;
    this.card = card;
    this.savingsProgress = savingsProgress;
    this.badgeContainer = badgeContainer;
    this.pileContainer = pileContainer;
    this.pile1 = pile1;
    this.pile2 = pile2;
    this.pile3 = pile3;
    this.quickTransfer = quickTransfer;
    this.sourceView = sourceView;
    this.moneyPile = moneyPile;
    this.targetView = targetView;
    this.dropHint = dropHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates quick_transfer under parent without attaching it. */
  public static QuickTransferBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent only supplies layout params; the caller attaches the returned root.
    return bind(inflater.inflate(R.layout.quick_transfer, parent, false));
  }

  public static QuickTransferBinding bind(View view) {
    // id holds the lookup in progress, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.accountImage;
      ImageView accountImage =
          (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (accountImage == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.accountBalance;
      TextSwitcher accountBalance =
          (TextSwitcher) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (accountBalance == null) {
        break missingId;
      }
      id = R.id.feedback;
      // Cast to View only, so any view type passes for feedback and only its absence fails.
      View feedback = (View) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (feedback == null) {
        break missingId;
      }
      id = R.id.card;
      ImageView card = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.savingsProgress;
      SavingGoalProgressView savingsProgress =
          (SavingGoalProgressView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (savingsProgress == null) {
        break missingId;
      }
      id = R.id.badgeContainer;
      LinearLayout badgeContainer =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (badgeContainer == null) {
        break missingId;
      }
      id = R.id.pileContainer;
      LinearLayout pileContainer =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pileContainer == null) {
        break missingId;
      }
      id = R.id.pile1;
      // pile1 to pile3 must each be a MoneyPileView, or the cast throws ClassCastException instead
      // of the missing-view error.
      MoneyPileView pile1 =
          (MoneyPileView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pile1 == null) {
        break missingId;
      }
      id = R.id.pile2;
      MoneyPileView pile2 =
          (MoneyPileView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pile2 == null) {
        break missingId;
      }
      id = R.id.pile3;
      MoneyPileView pile3 =
          (MoneyPileView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pile3 == null) {
        break missingId;
      }
      id = R.id.quickTransfer;
      LinearLayout quickTransfer =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (quickTransfer == null) {
        break missingId;
      }
      id = R.id.sourceView;
      // sourceView, moneyPile, targetView and dropHint, like feedback, only need to exist; their
      // type is not checked.
      View sourceView = (View) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (sourceView == null) {
        break missingId;
      }
      id = R.id.moneyPile;
      View moneyPile = (View) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (moneyPile == null) {
        break missingId;
      }
      id = R.id.targetView;
      View targetView = (View) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (targetView == null) {
        break missingId;
      }
      id = R.id.dropHint;
      View dropHint = (View) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (dropHint == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if view is not a LinearLayout.
      return new QuickTransferBinding((LinearLayout) view, accountImage, title, subtitle,
          accountBalance, feedback, card, savingsProgress, badgeContainer, pileContainer, pile1,
          pile2, pile3, quickTransfer, sourceView, moneyPile, targetView, dropHint);
    }
    // For example, a layout lacking pile2 yields a message ending in pile2's resource name, and
    // pile3 and the views after it are never searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
