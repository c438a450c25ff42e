/*
 * Turns the inflated migration sheet into typed view references. inflate creates the layout and
 * hands its root to bind. bind looks up each required child in turn and either builds the binding
 * or throws. The root needs no lookup, because it is the view bind is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import se.sollenia.common.ui.view.SebPrimaryButton;
import se.sollenia.ungdom.R;

/**
 * Binds aggregation_migration_sheet: the bank icon, title, information text and the update button of the migration sheet.
 */
public final class AggregationMigrationSheetBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  /** The sheet's content, the root itself. */
  public final LinearLayout container;
  public final ImageView migrationSheetIcon;
  public final TextView migrationSheetTitle;
  public final TextView migrationSheetParagraph1;
  public final SebPrimaryButton migrationSheetButton;

  private AggregationMigrationSheetBinding(LinearLayout rootView, ImageView migrationSheetIcon, TextView migrationSheetTitle, TextView migrationSheetParagraph1, SebPrimaryButton migrationSheetButton) {
    this.rootView = rootView;
    this.container = rootView;
    this.migrationSheetIcon = migrationSheetIcon;
    this.migrationSheetTitle = migrationSheetTitle;
    this.migrationSheetParagraph1 = migrationSheetParagraph1;
    this.migrationSheetButton = migrationSheetButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AggregationMigrationSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for parent without
    // adding it. The root is added below only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.aggregation_migration_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AggregationMigrationSheetBinding bind(View view) {
    int id;
    // Each id is assigned before its lookup, so a break out of this labelled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.migrationSheetIcon;
      ImageView migrationSheetIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (migrationSheetIcon == null) {
        break missingId;
      }
      id = R.id.migrationSheetTitle;
      TextView migrationSheetTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (migrationSheetTitle == null) {
        break missingId;
      }
      id = R.id.migrationSheetParagraph1;
      TextView migrationSheetParagraph1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (migrationSheetParagraph1 == null) {
        break missingId;
      }
      id = R.id.migrationSheetButton;
      SebPrimaryButton migrationSheetButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (migrationSheetButton == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AggregationMigrationSheetBinding((LinearLayout) view, migrationSheetIcon, migrationSheetTitle, migrationSheetParagraph1, migrationSheetButton);
    }
    // This is reached only by a break. A layout without migrationSheetButton ends here with id set
    // to that resource, and the message names it.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
