/*
 * Binds the push notification setup screen. bind checks toolbar, button_turn_on and
 * button_no_thanks in that order and builds the binding only when all three are found. Otherwise
 * it throws, naming the first missing view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import se.sollenia.ungdom.R;

/** Binds fragment_push_notifications_setup: its toolbar and the turn-on and no-thanks buttons. */
public final class FragmentPushNotificationsSetupBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final Button buttonTurnOn;
  public final Button buttonNoThanks;

  public FragmentPushNotificationsSetupBinding(LinearLayout rootView, Toolbar toolbar,
      Button buttonTurnOn, Button buttonNoThanks) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.buttonTurnOn = buttonTurnOn;
    this.buttonNoThanks = buttonNoThanks;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentPushNotificationsSetupBinding bind(View view) {
    // Holds the ID of the current lookup; after a break it still holds the missing one.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.button_turn_on;
      // A view with this ID that is not a Button fails here with ClassCastException, not with the
      // missing-view message.
      Button buttonTurnOn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (buttonTurnOn == null) {
        break missingId;
      }
      id = R.id.button_no_thanks;
      Button buttonNoThanks = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (buttonNoThanks == null) {
        break missingId;
      }
      // view itself becomes the root and must be a LinearLayout.
      return new FragmentPushNotificationsSetupBinding((LinearLayout) view, toolbar, buttonTurnOn,
          buttonNoThanks);
    }
    // If both buttons are missing, only button_turn_on is named, since the search stops at the
    // first gap.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
