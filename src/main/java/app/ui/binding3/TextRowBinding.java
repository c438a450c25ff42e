/*
 * Holds a FrameLayout root and its TextView as given by the caller, and hands the root back as the
 * binding's view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
   public final FrameLayout root;
   public final TextView text;

   public TextRowBinding(FrameLayout root, TextView text) {
      super();
      this.root = root;
      this.text = text;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
