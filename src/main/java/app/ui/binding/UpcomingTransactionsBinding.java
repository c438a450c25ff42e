/*
 * Serves three layouts through generic fields whose meaning changes with the variant. Each typed
 * constructor fixes its own variant: 2 for the upcoming-transactions list item built by inflate, 1
 * for the card layout built by bind, and 0 for a ConstraintLayout container with a Barrier in
 * rootView. getCard and getRoot choose and cast the root by variant, and the variant 1 getters map
 * the shuffled fields back to view names. Callers must read the fields through the mapping of the
 * variant they hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.common.ui.shine.ShineFrameLayout;
import se.sollenia.common.ui.view.AvailableCardBalanceView;
import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import views.ViewFinder;

public final class UpcomingTransactionsBinding implements ViewBinding {
  public final int variant;

  public final View rootView;

  public final ViewGroup first;

  public final View second;

  public final View third;

  public final ViewGroup container;

  public final View fourth;

  public final TextView skeletonText;

  public final TextView summary;

  public final TextView title;

  public UpcomingTransactionsBinding(CardView rootView, CardView first, CardView second,
      ShineFrameLayout third, ConstraintLayout container, CardView fourth,
      TextView skeletonText, TextView summary, TextView title) {
    variant = 2;
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.container = container;
    this.fourth = fourth;
    this.skeletonText = skeletonText;
    this.summary = summary;
    this.title = title;
  }

  public UpcomingTransactionsBinding(CardView container, AvailableCardBalanceView rootView,
      TextView skeletonText, RelativeLayout first, TextView summary, TextView title,
      RelativeLayout second, TextView third, TextView fourth) {
    // Variant 1 keeps its CardView in container and the balance view in rootView, the reverse of
    // how variant 2 uses those fields.
    variant = 1;
    this.container = container;
    this.rootView = rootView;
    this.skeletonText = skeletonText;
    this.first = first;
    this.summary = summary;
    this.title = title;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public UpcomingTransactionsBinding(ConstraintLayout container, TextView skeletonText,
      TextView summary, TextView title, Barrier rootView, LinearLayout first,
      ImageView second, ImageView third, ImageView fourth) {
    // Variant 0 is rooted at container; rootView holds a Barrier here.
    variant = 0;
    this.container = container;
    this.skeletonText = skeletonText;
    this.summary = summary;
    this.title = title;
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static UpcomingTransactionsBinding inflate(LayoutInflater inflater,
      RecyclerView parent) {
    // The row is inflated detached from the RecyclerView, and each required child is checked in
    // order. The first missing child leaves its id in id, and the throw after the labeled block
    // names it.
    View root = inflater.inflate(R.layout.list_item_payment_upcoming_transactions, parent, false);
    int id;
    missingId: {
      id = R.id.firstBar;
      CardView firstBar = (CardView) ViewFinder.findChildViewById(root, id);
      if (firstBar == null) {
        break missingId;
      }

      id = R.id.secondBar;
      CardView secondBar = (CardView) ViewFinder.findChildViewById(root, id);
      if (secondBar == null) {
        break missingId;
      }

      id = R.id.skeletonLoadingRoot;
      ShineFrameLayout skeletonLoadingRoot =
          (ShineFrameLayout) ViewFinder.findChildViewById(root, id);
      if (skeletonLoadingRoot == null) {
        break missingId;
      }

      id = R.id.summationRoot;
      ConstraintLayout summationRoot = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
      if (summationRoot == null) {
        break missingId;
      }

      id = R.id.thirdBar;
      CardView thirdBar = (CardView) ViewFinder.findChildViewById(root, id);
      if (thirdBar == null) {
        break missingId;
      }

      id = R.id.upcoming_transactions_amount;
      TextView amount = (TextView) ViewFinder.findChildViewById(root, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.upcoming_transactions_summary;
      TextView summary = (TextView) ViewFinder.findChildViewById(root, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.upcoming_transactions_title;
      TextView title = (TextView) ViewFinder.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // Variant 2 mapping: the CardView root goes to rootView, the bars to first, second and
      // fourth, the skeleton root to third, the summation root to container, and the amount text
      // to skeletonText.
      return new UpcomingTransactionsBinding((CardView) root, firstBar, secondBar,
          skeletonLoadingRoot, summationRoot, thirdBar, amount, summary, title);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Variant 1, list_item_credit_card_details_summation_with_latest_invoice as CreditCardDetailsAdapter
   * binds it; no view of that layout fills title.
   */
  public static UpcomingTransactionsBinding bind(View view) {
    // findViewById's result is cast to each parameter type, so skeletonRoot and firstBar must be
    // RelativeLayouts and secondBar and thirdBar must be TextViews. A view that is absent is
    // passed as null instead of raising an exception. The card itself goes to container and the
    // balance icon to rootView.
    return new UpcomingTransactionsBinding((CardView) view, (AvailableCardBalanceView) view.findViewById(R.id.availableAmountIcon), view.findViewById(R.id.titleText),
        view.findViewById(R.id.skeletonRoot), view.findViewById(R.id.amountText), null, view.findViewById(R.id.firstBar),
        view.findViewById(R.id.secondBar), view.findViewById(R.id.thirdBar));
  }

  /** Variant 1's views under the names PreferencesCardViewHolder's bind reads. */
  public TextView getTitleText() { return skeletonText; }
  /**
   * Each getter returns the field where bind placed that view, so the casts in getSecondBar,
   * getThirdBar and getAvailableAmountIcon hold for objects built by bind.
   */
  public View getSkeletonRoot() { return first; }
  public TextView getAmountText() { return summary; }
  public View getFirstBar() { return second; }
  public TextView getSecondBar() { return (TextView) third; }
  public TextView getThirdBar() { return (TextView) fourth; }
  public AvailableCardBalanceView getAvailableAmountIcon() { return (AvailableCardBalanceView) rootView; }

  /**
   * Variant 1 keeps its CardView in container. Every other variant casts rootView, which suits
   * variant 2's CardView root but throws ClassCastException for variant 0, whose rootView is a
   * Barrier.
   */
  public final CardView getCard() {
    switch (variant) {
      case 1:
        return (CardView) container;
      default:
        return (CardView) rootView;
    }
  }

  /**
   * Variant 0 returns its ConstraintLayout container directly instead of going through getCard.
   */
  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return getCard();
      default:
        return getCard();
    }
  }
}
