/*
 * Wraps a service number row. inflate creates contact_phone_number_item and looks up its title and
 * subtitle with unchecked findViewById calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;

/** The binding of contact_phone_number_item: a service number row with its title and opening hours. */
public final class ContactPhoneNumberItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootLayout;
  public final TextView titleText;
  public final TextView subtitleText;

  public ContactPhoneNumberItemBinding(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * With attachToParent true the row is added to parent, which must then be non-null.
   */
  public static ContactPhoneNumberItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_phone_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing title or subtitle id leaves that field null rather than throwing. A root that is
    // not a ConstraintLayout fails the cast.
    return new ContactPhoneNumberItemBinding((ConstraintLayout) root, root.findViewById(R.id.titleText),
        root.findViewById(R.id.subtitleText));
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
