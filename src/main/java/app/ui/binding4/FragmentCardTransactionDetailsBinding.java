/*
 * Holds the views of a card transaction's detail screen as final fields that the constructor sets
 * once. Nothing here inflates or looks views up. The caller must hand in views from one inflated
 * screen, in parameter order.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import app.ui.binding2.BalanceDisplay;

/**
 * Binds fragment_card_transaction_details: a card transaction's title, date and amount, its
 * category card with the category picker and the card of its detail rows. The transactiondetails
 * BindingFactory looks the views up.
 */
public final class FragmentCardTransactionDetailsBinding implements androidx.viewbinding.ViewBinding {
  public final NestedScrollView rootView;
  public final CardView categoryCard;
  /**
   * A BalanceDisplay from the binding2 package, the only view type here taken from that package.
   */
  public final BalanceDisplay categoryPicker;
  public final LinearLayout detailsList;
  public final Toolbar toolbar;
  public final TextView transactionAmount;
  public final TextView transactionDate;
  public final CardView transactionDetails;
  public final TextView transactionTitle;

  /**
   * Three TextViews (amount, date, title) and two CardViews share this parameter list, so a
   * swapped argument still compiles; keep the declared order.
   */
  public FragmentCardTransactionDetailsBinding(NestedScrollView rootView, CardView categoryCard,
      BalanceDisplay categoryPicker, LinearLayout detailsList, Toolbar toolbar,
      TextView transactionAmount, TextView transactionDate, CardView transactionDetails,
      TextView transactionTitle) {
    this.rootView = rootView;
    this.categoryCard = categoryCard;
    this.categoryPicker = categoryPicker;
    this.detailsList = detailsList;
    this.toolbar = toolbar;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
    this.transactionDetails = transactionDetails;
    this.transactionTitle = transactionTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
