/*
 * Lets several layouts share one binding class, told apart by variant, with the generic fields
 * check, gain and title holding different views depending on what built the object. bind gives
 * variant 5 over a LinearLayout root, inflateBuntButton gives variant 2, inflateSettingCard gives
 * variant 4, and the two typed constructors fix variants 6 and 7. getRoot and getRootLayout cast
 * rootView according to the variant, so the variant and the root's class must agree. The typed
 * getters cast the generic fields and apply only to the variant whose layout put that type there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.robinhood.ticker.TickerView;

import se.sollenia.common.ui.shine.ShineFrameLayout;
import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import views.ViewFinder;

public final class SettingCardBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup rootView;

  public final View check;

  public final View gain;

  public final View title;

  public SettingCardBinding(ViewGroup rootView, View check, View gain, View title, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.check = check;
    this.gain = gain;
    this.title = title;
  }

  /**
   * Fixes variant 6, which getRoot resolves through getRootLayout.
   */
  public SettingCardBinding(ConstraintLayout rootView, TextView gain, TextView title,
      TextView check) {
    variant = 6;
    this.rootView = rootView;
    this.gain = gain;
    this.title = title;
    this.check = check;
  }

  /**
   * Fixes variant 7. Unlike inflateSettingCard, it puts the AppCompatImageView in title and the
   * ImageView in check.
   */
  public SettingCardBinding(ConstraintLayout rootView, AppCompatImageView title,
      ImageView check, TextView gain) {
    variant = 7;
    this.rootView = rootView;
    this.title = title;
    this.check = check;
    this.gain = gain;
  }

  /**
   * Lookups run in the order check, gain, title, and id is updated before each, so the exception
   * after the labeled block names the first one missing. The root must be a LinearLayout, which
   * matches getRoot's case for variant 5.
   */
  public static SettingCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.gain;
      TextView gain = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SettingCardBinding((LinearLayout) rootView, check, gain, title, 5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SettingCardBinding inflateBuntButton(LayoutInflater inflater, ViewGroup parent) {
    // The view is inflated detached and then always added to parent, before its children are
    // checked. parent must therefore be non-null, and a missing ticker throws after the view is
    // already in parent.
    View root = inflater.inflate(R.layout.view_sign_bunt_button, parent, false);
    parent.addView(root);
    ConstraintLayout rootLayout = (ConstraintLayout) root;
    int id;
    missingId: {
      id = R.id.left_text;
      TickerView leftText = (TickerView) ViewFinder.findChildViewById(root, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TickerView rightText = (TickerView) ViewFinder.findChildViewById(root, id);
      if (rightText == null) {
        break missingId;
      }

      // The ConstraintLayout fills both rootView and check, the left ticker goes to gain and the
      // right ticker to title.
      return new SettingCardBinding(rootLayout, rootLayout, leftText, rightText, 2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SettingCardBinding inflateSettingCard(LayoutInflater inflater,
      RecyclerView parent) {
    // Unlike inflateBuntButton, this leaves the inflated row detached from parent.
    View root = inflater.inflate(R.layout.card_setting_item, parent, false);
    int id;
    missingId: {
      id = R.id.card_setting_icon;
      AppCompatImageView cardSettingIcon =
          (AppCompatImageView) ViewFinder.findChildViewById(root, id);
      if (cardSettingIcon == null) {
        break missingId;
      }

      id = R.id.card_setting_name;
      TextView cardSettingName = (TextView) ViewFinder.findChildViewById(root, id);
      if (cardSettingName == null) {
        break missingId;
      }

      id = R.id.text_guideline;
      Guideline textGuideline = (Guideline) ViewFinder.findChildViewById(root, id);
      if (textGuideline == null) {
        break missingId;
      }

      // Stores the icon in check, the name in gain and the guideline in title, as variant 4.
      return new SettingCardBinding((ConstraintLayout) root, cardSettingIcon, cardSettingName,
          textGuideline, 4);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** card_setting_item's icon, which inflateSettingCard keeps in check. */
  public final AppCompatImageView getCardSettingIcon() {
    return (AppCompatImageView) check;
  }

  /** card_setting_item's name, which inflateSettingCard keeps in gain. */
  public final TextView getFirstView() {
    return (TextView) gain;
  }

  /** view_sign_bunt_button's right ticker, which inflateBuntButton keeps in title. */
  public final View getSecondView() {
    return title;
  }

  /** A clickable row's lock icon, which the variant 7 constructor keeps in check. */
  public final View getThirdView() {
    return check;
  }

  /**
   * Every branch casts to ConstraintLayout. getRoot casts variants 3 and 5 to ShineFrameLayout and
   * LinearLayout directly instead of going through this method.
   */
  public final ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 6:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      case 2:
        return getRootLayout();
      case 3:
        return (ShineFrameLayout) rootView;
      case 4:
        return getRootLayout();
      case 5:
        return (LinearLayout) rootView;
      case 6:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }
}
