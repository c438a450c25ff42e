/*
 * Gives a categorizer grid cell its icon and name as typed fields. inflate builds the cell and
 * passes it to bind, which looks up both children, throws naming the first one missing, and
 * otherwise calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import se.sollenia.ungdom.R;

/**
 * Binds tink_category_item: one category in the categorizer grid, its round icon above its name.
 */
public final class TinkCategoryItemBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final ImageView icon;
  public final TextView category;

  private TinkCategoryItemBinding(LinearLayout rootView, ImageView icon, TextView category) {
    this.rootView = rootView;
    this.icon = icon;
    this.category = category;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the cell's own root comes back for bind; parent must be non-null if
   * attachToParent is true.
   */
  public static TinkCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tink_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon before category, so when both are absent the message names icon; the root is cast
   * to LinearLayout, which throws if the view is another type.
   */
  public static TinkCategoryItemBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.category;
      TextView category = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (category == null) {
        break missingId;
      }
      return new TinkCategoryItemBinding((LinearLayout) view, icon, category);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
