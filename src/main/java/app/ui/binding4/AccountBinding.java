package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The binding of list_item_secure_messages_attachment: the file's icon, name and size on a
 * ConstraintLayout, which is both the row's layout and the root.
 */
public final class AccountBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView attachmentIcon;
  public final TextView attachmentName;
  public final TextView attachmentSize;
  public final ConstraintLayout itemLayout;
  public final ConstraintLayout rootView;

  public AccountBinding(ImageView attachmentIcon, TextView attachmentName, TextView attachmentSize,
      ConstraintLayout itemLayout, ConstraintLayout rootView) {
    this.attachmentIcon = attachmentIcon;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.itemLayout = itemLayout;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
