/*
 * Binds a title row whose root view is itself the title TextView, so rootView and titleText are
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;

public final class QuickTransferTitleBinding implements ViewBinding {
  public final int variant;

  public final TextView rootView;

  public final TextView titleText;

  public QuickTransferTitleBinding(TextView rootView, TextView titleText, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }

  /**
   * The row is inflated without being attached, and parent only supplies layout parameters. The
   * root must be a TextView; inflate builds variant 1, and getRoot returns rootView for any
   * variant.
   */
  public static QuickTransferTitleBinding inflate(LayoutInflater inflater, RecyclerView parent) {
    View root = inflater.inflate(R.layout.quick_transfer_picker_title_layout, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    TextView titleText = (TextView) root;

    return new QuickTransferTitleBinding(titleText, titleText, 1);
  }
}
