/*
 * Turns the compose-message layout into typed references. inflate creates the layout and hands its
 * root to bind, which looks up all eight children in a fixed order and builds the binding only
 * when each one is found. The subject and body groups share one shape and are looked up in the
 * same order: an EditText, then its limit text, then its warning container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_write_new_compose_message: the toolbar, the subject and body fields with their length counters and empty warnings, and the e-mail notification bar.
 */
public final class FragmentWriteNewComposeMessageBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final EditText messageTitleEditText;
  public final TextView subjectLimitText;
  public final LinearLayout emptySubjectWarningContainer;
  public final EditText messageBodyEditText;
  public final TextView composeMessageLimitText;
  public final LinearLayout emptyMessageWarningContainer;
  public final AlroLiaEmailNotificationBar composeMessageEmailBar;

  private FragmentWriteNewComposeMessageBinding(LinearLayout rootView, Toolbar toolbar, EditText messageTitleEditText, TextView subjectLimitText, LinearLayout emptySubjectWarningContainer, EditText messageBodyEditText, TextView composeMessageLimitText, LinearLayout emptyMessageWarningContainer, AlroLiaEmailNotificationBar composeMessageEmailBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.messageTitleEditText = messageTitleEditText;
    this.subjectLimitText = subjectLimitText;
    this.emptySubjectWarningContainer = emptySubjectWarningContainer;
    this.messageBodyEditText = messageBodyEditText;
    this.composeMessageLimitText = composeMessageLimitText;
    this.emptyMessageWarningContainer = emptyMessageWarningContainer;
    this.composeMessageEmailBar = composeMessageEmailBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent without attaching gives the root parent's layout params. The root is
   * added only when attachToParent is true, which then needs a non-null parent.
   */
  public static FragmentWriteNewComposeMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_write_new_compose_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWriteNewComposeMessageBinding bind(View view) {
    int id;
    // The labelled block lets each failed lookup leave with a single break. Since id is reassigned
    // before every lookup, the exception below names the view that was missing, not one found
    // earlier.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.messageTitleEditText;
      EditText messageTitleEditText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (messageTitleEditText == null) {
        break missingId;
      }
      id = R.id.subjectLimitText;
      TextView subjectLimitText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (subjectLimitText == null) {
        break missingId;
      }
      id = R.id.emptySubjectWarningContainer;
      LinearLayout emptySubjectWarningContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (emptySubjectWarningContainer == null) {
        break missingId;
      }
      id = R.id.messageBodyEditText;
      EditText messageBodyEditText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (messageBodyEditText == null) {
        break missingId;
      }
      id = R.id.composeMessageLimitText;
      TextView composeMessageLimitText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (composeMessageLimitText == null) {
        break missingId;
      }
      id = R.id.emptyMessageWarningContainer;
      LinearLayout emptyMessageWarningContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (emptyMessageWarningContainer == null) {
        break missingId;
      }
      id = R.id.composeMessageEmailBar;
      // If the view under this id is not an AlroLiaEmailNotificationBar, the assignment's implicit
      // generic cast throws ClassCastException.
      AlroLiaEmailNotificationBar composeMessageEmailBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (composeMessageEmailBar == null) {
        break missingId;
      }
      // This is reached only when all eight lookups succeed, and the root must be a LinearLayout
      // for the cast.
      return new FragmentWriteNewComposeMessageBinding((LinearLayout) view, toolbar, messageTitleEditText, subjectLimitText, emptySubjectWarningContainer, messageBodyEditText, composeMessageLimitText, emptyMessageWarningContainer, composeMessageEmailBar);
    }
    // For example, a layout that drops emptyMessageWarningContainer passes the first six lookups,
    // breaks on the seventh, and ends here with that id in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
