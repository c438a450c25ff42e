/*
 * Holds the views of the account details balance card. inflate builds the card's layout under a
 * parent and hands its root to the private constructor, which looks up each child view by id once.
 * Callers then reach the views through the final fields, and the card itself through getRoot.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The account details' balance card: title and subtitle, context menu button, savings goal row and about button. */
public final class SummationBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView title;
  public final TextView subtitle;
  public final ImageView summationContextButton;
  public final View corporateContent;
  public final View savingsGoalContent;
  public final TextView savingsGoalAmount;
  public final View aboutButton;

  private SummationBinding(LinearLayout rootView) {
    this.rootView = rootView;
    title = rootView.findViewById(R.id.title);
    subtitle = rootView.findViewById(R.id.subtitle);
    summationContextButton = rootView.findViewById(R.id.summationContextButton);
    corporateContent = rootView.findViewById(R.id.corporateContent);
    savingsGoalContent = rootView.findViewById(R.id.savingsGoalContent);
    savingsGoalAmount = rootView.findViewById(R.id.savingsGoalAmount);
    aboutButton = rootView.findViewById(R.id.aboutButton);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SummationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The cast to LinearLayout needs the layout's root to be a LinearLayout. Passing false leaves
    // adding the view to the parent to the caller, as a list does with its rows.
    return new SummationBinding((LinearLayout) inflater.inflate(R.layout.list_item_account_details_summation, parent, false));
  }
}
