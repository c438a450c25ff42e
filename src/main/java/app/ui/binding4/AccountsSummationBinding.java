/*
 * Inflates a card item and checks that its page indicator, summation container and pager all exist
 * before wrapping the card root with the indicator and pager. A missing child stops inflation with
 * an exception naming the absent ID.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator;

import se.sollenia.ungdom.R;

public final class AccountsSummationBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final ViewPager2Indicator pageIndicator;

  public final ViewPager2 viewPager;

  public AccountsSummationBinding(CardView rootView,
      ViewPager2Indicator pageIndicator, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AccountsSummationBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false the parent only supplies layout parameters and the view is not added
    // to it.
    View view = inflater.inflate(R.layout.list_item_accounts_summation_view, parent, false);
    int id;
    // Each lookup sets id before testing it, so breaking out of this labeled block leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.pageIndicator;
      ViewPager2Indicator pageIndicator = (ViewPager2Indicator) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Checked only for presence; no field keeps this container, yet its absence still fails
      // inflation.
      id = R.id.summationRoot;
      LinearLayout summationRoot = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (summationRoot == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AccountsSummationBinding((CardView) view, pageIndicator, viewPager);
    }
    // getResourceName gives the package:type/entry form, so a missing pager yields a message
    // ending in id/viewpager.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
