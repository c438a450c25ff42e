/*
 * Inflates the sum row's layout detached from its parent and gathers the root and its seven child
 * views into one immutable holder. The adapter can then reach each view through a field on every
 * bind instead of searching the row again. Only inflate casts the root and finds the children; the
 * constructor just stores what it is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import se.sollenia.ungdom.R;

/** The binding of list_item_summation: the account details' sum row with its title, subtitle, savings goal and menu button. */
public final class SummationItemBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView title;
  public final TextView subtitle;
  public final View divider;
  public final LinearLayout savingsGoalContent;
  public final LinearProgressIndicator savingsProgress;
  public final TextView savingsAmount;
  public final ImageView menuButton;

  public SummationItemBinding(LinearLayout rootView, TextView title, TextView subtitle, View divider,
      LinearLayout savingsGoalContent, LinearProgressIndicator savingsProgress, TextView savingsAmount,
      ImageView menuButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.savingsGoalContent = savingsGoalContent;
    this.savingsProgress = savingsProgress;
    this.savingsAmount = savingsAmount;
    this.menuButton = menuButton;
  }

  public static SummationItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false for attachToRoot means the parent only supplies layout params and the list
    // attaches the row itself; with true, inflate would return the parent instead of the row.
    View root = inflater.inflate(R.layout.list_item_summation, parent, false);
    // Each child is found by id under the new row and assigned through findViewById's generic
    // return type; an id absent from this layout leaves that field null.
    return new SummationItemBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.subtitle), root.findViewById(R.id.divider),
        root.findViewById(R.id.savingsGoalContent), root.findViewById(R.id.savingsProgress),
        root.findViewById(R.id.savingsAmount), root.findViewById(R.id.menuButton));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
