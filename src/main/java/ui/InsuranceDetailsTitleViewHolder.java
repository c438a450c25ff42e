package ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import binding.RootBinding;

/**
 * Binding for the insurance details title row, whose root view is the title text itself.
 */
public final class InsuranceDetailsTitleViewHolder implements RootBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public InsuranceDetailsTitleViewHolder(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
