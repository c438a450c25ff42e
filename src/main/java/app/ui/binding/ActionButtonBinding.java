/*
 * Holds a ConstraintLayout root and one Button inside it; getRoot hands back the root, and callers
 * reach the button through its public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class ActionButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public ActionButtonBinding(ConstraintLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
