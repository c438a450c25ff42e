/*
 * Builds the block-card sheet's binding, either from a freshly inflated layout or from an existing
 * view, and requires all three text views before returning anything. inflate delegates to bind.
 * bind looks up each view in turn and either returns the complete binding or throws, naming the
 * missing id. The private constructor leaves those two methods as the only ways in.
 */
package supportbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import se.sollenia.ungdom.R;

/**
 * Binds dialog_contact_block_card_sheet: the message with the block-card number and the two rows hidden for company customers.
 */
public final class ContactBlockCardSheetBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView blockCardSheetText1;
  public final TextView blockCardSheetText2;
  public final TextView blockCardPhoneNumber;

  private ContactBlockCardSheetBinding(LinearLayout rootView, TextView blockCardSheetText1, TextView blockCardSheetText2, TextView blockCardPhoneNumber) {
    this.rootView = rootView;
    this.blockCardSheetText1 = blockCardSheetText1;
    this.blockCardSheetText2 = blockCardSheetText2;
    this.blockCardPhoneNumber = blockCardPhoneNumber;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactBlockCardSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_contact_block_card_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactBlockCardSheetBinding bind(View view) {
    int id;
    // A failed lookup breaks out of this labelled block. At that point id still holds the id just
    // tried, so the code after the block names exactly that view. Only when all three views are
    // found does the return inside the block run.
    missingId: {
      id = R.id.blockCardSheetText1;
      TextView blockCardSheetText1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (blockCardSheetText1 == null) {
        break missingId;
      }
      id = R.id.blockCardSheetText2;
      TextView blockCardSheetText2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (blockCardSheetText2 == null) {
        break missingId;
      }
      id = R.id.blockCardPhoneNumber;
      TextView blockCardPhoneNumber = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (blockCardPhoneNumber == null) {
        break missingId;
      }
      return new ContactBlockCardSheetBinding((LinearLayout) view, blockCardSheetText1, blockCardSheetText2, blockCardPhoneNumber);
    }
    // This is reached only through a break above. The missing view is reported as a
    // NullPointerException carrying its resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
