/*
 * Inflates the read-more dialog's layout and hands its title, message and two buttons to the
 * constructor in one step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.sollenia.ungdom.R;

/** The binding of dialog_epi_read_more: an inline message's title and text, its read-more and dismiss buttons. */
public final class DialogEpiReadMoreBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView title;
  public final TextView message;
  public final Button readMoreButton;
  public final Button dismissButton;

  public DialogEpiReadMoreBinding(LinearLayout rootView, TextView title, TextView message,
      Button readMoreButton, Button dismissButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.readMoreButton = readMoreButton;
    this.dismissButton = dismissButton;
  }

  public static DialogEpiReadMoreBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not generated, so sizing is left to
    // whatever hosts the view.
    View root = inflater.inflate(R.layout.dialog_epi_read_more, null, false);
    // None of these lookups is checked. findViewById, which also matches the root itself, leaves a
    // field null when its id is absent instead of throwing.
    return new DialogEpiReadMoreBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.message), root.findViewById(R.id.readMoreButton),
        root.findViewById(R.id.dismissButton));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
