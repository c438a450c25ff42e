/*
 * Binds a layout made of a lone TextView root, built here only through the constructor.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

public final class SingleTextBinding implements androidx.viewbinding.ViewBinding {
  public final TextView rootView;

  public SingleTextBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
