/*
 * Binds the transaction details screen and groups the header views and the category chooser views
 * into two nested holder classes. bind fills both holders through find, which throws on the first
 * missing ID, and then builds the outer binding. The root is the view passed in, cast to
 * LinearLayout.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.accounts.ui.TransactionTag;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_transaction_details: a transaction's header (transactionHeader), its category
 * chooser, the list of its details, the row that opens similar transactions and a loading spinner.
 */
public final class FragmentTransactionDetailsBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Header transactionHeader;
  public final View categoryContainer;
  public final CategoryChooser categoryChooser;
  public final View detailsListContainer;
  public final RecyclerView detailsList;
  public final View transactionSimilarItemContainer;
  public final View transactionSimilarItem;
  public final ContentLoadingProgressBar progressBar;

  public FragmentTransactionDetailsBinding(LinearLayout rootView, Header transactionHeader,
      View categoryContainer, CategoryChooser categoryChooser, View detailsListContainer,
      RecyclerView detailsList, View transactionSimilarItemContainer, View transactionSimilarItem,
      ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.transactionHeader = transactionHeader;
    this.categoryContainer = categoryContainer;
    this.categoryChooser = categoryChooser;
    this.detailsListContainer = detailsListContainer;
    this.detailsList = detailsList;
    this.transactionSimilarItemContainer = transactionSimilarItemContainer;
    this.transactionSimilarItem = transactionSimilarItem;
    this.progressBar = progressBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** The header: date, message, amount, the currency views and the tag. */
  public static final class Header {
    public final TextView date;
    public final TextView message;
    public final TextView amount;
    public final TextView currencyTitle;
    public final TextView currencyCode;
    public final View separator;
    public final TransactionTag tag;

    /**
     * Package-private, so only code in this package, such as bind, can create a header.
     */
    Header(TextView date, TextView message, TextView amount, TextView currencyTitle,
        TextView currencyCode, View separator, TransactionTag tag) {
      this.date = date;
      this.message = message;
      this.amount = amount;
      this.currencyTitle = currencyTitle;
      this.currencyCode = currencyCode;
      this.separator = separator;
      this.tag = tag;
    }
  }

  /** The category chooser: the category's icon and name and the hint under them. */
  public static final class CategoryChooser {
    public final ImageView categoryIcon;
    public final TextView categoryName;
    public final TextView categoryHint;

    /**
     * Package-private like Header, so a chooser is only built inside this package.
     */
    CategoryChooser(ImageView categoryIcon, TextView categoryName, TextView categoryHint) {
      this.categoryIcon = categoryIcon;
      this.categoryName = categoryName;
      this.categoryHint = categoryHint;
    }
  }

  /**
   * T is inferred from where the result goes, for example a TextView parameter. Because the cast
   * is unchecked and erased here, a view of the wrong type fails with ClassCastException at the
   * call site. A missing view fails here, naming its resource.
   */
  private static <T extends View> T find(View view, int id) {
    T found = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (found == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return found;
  }

  public static FragmentTransactionDetailsBinding bind(View view) {
    // Java evaluates arguments left to right, so date is checked first and the first absent ID in
    // this order is the one reported. Nothing is built if any lookup throws.
    Header header = new Header(find(view, R.id.date), find(view, R.id.message),
        find(view, R.id.amount), find(view, R.id.currency_title), find(view, R.id.currency_code),
        find(view, R.id.separator), find(view, R.id.tag));
    // The chooser's three views are searched only after all seven header views were found.
    CategoryChooser chooser = new CategoryChooser(find(view, R.id.category_icon),
        find(view, R.id.category_name), find(view, R.id.category_hint));
    // The containers come back as plain View, so any type passes for them. detailsList must be a
    // RecyclerView and progressBar a ContentLoadingProgressBar, or the call throws
    // ClassCastException.
    return new FragmentTransactionDetailsBinding((LinearLayout) view, header,
        find(view, R.id.category_container), chooser, find(view, R.id.details_list_container),
        find(view, R.id.details_list), find(view, R.id.transaction_similar_item_container),
        find(view, R.id.transaction_similar_item), find(view, R.id.progress_bar));
  }
}
