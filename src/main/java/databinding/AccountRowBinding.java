/*
 * Inflates the account row layout and checks that its five named views exist before wrapping them
 * with the root. Each lookup stores its id before searching. When a view comes back null, the
 * labelled block is left and the stored id names the missing view in the thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.common.ui.view.AvailableCardBalanceView;
import se.sollenia.ungdom.R;

/**
 * Binds account_row: one account of the overview with its image, name, subtitle, balance and the
 * bar of its available amount.
 */
public final class AccountRowBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView accountImage;
  public final TextView title;
  public final TextView subtitle;
  public final TextView balance;
  public final AvailableCardBalanceView availableAmountIcon;

  public AccountRowBinding(ConstraintLayout rootView, ImageView accountImage, TextView title,
      TextView subtitle, TextView balance, AvailableCardBalanceView availableAmountIcon) {
    this.rootView = rootView;
    this.accountImage = accountImage;
    this.title = title;
    this.subtitle = subtitle;
    this.balance = balance;
    this.availableAmountIcon = availableAmountIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent only lends layout parameters. The row is inflated with attachToRoot false and is
   * never added to the parent here, so the caller must attach it.
   */
  public static AccountRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.account_row, parent, false);
    // Holds the id of the view being looked up, so after a break it is the first id, in lookup
    // order, whose view is absent.
    int id;
    missingId: {
      id = R.id.account_image;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the root is not a ViewGroup.
      ImageView accountImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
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
      id = R.id.balance;
      TextView balance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (balance == null) {
        break missingId;
      }
      id = R.id.available_amount_icon;
      AvailableCardBalanceView availableAmountIcon =
          (AvailableCardBalanceView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (availableAmountIcon == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other root type ends in a
      // ClassCastException.
      return new AccountRowBinding((ConstraintLayout) view, accountImage, title, subtitle, balance,
          availableAmountIcon);
    }
    // For example, a missing subtitle leaves id at R.id.subtitle, and the message ends with that
    // resource's full name in package:id/subtitle form.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
