package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import se.sollenia.common.ui.view.IconSwitch;
import se.sollenia.ungdom.R;

/**
 * Binds fragment_external_account_settings: an external account's include, categorize and share
 * switches with their info texts.
 */
public final class FragmentExternalAccountSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final IconSwitch includeSwitch;
  /** The line above the categorize switch, shown with it. */
  public final ViewBinding categorizeSeparator;
  public final SwitchMaterial categorizeSwitch;
  public final TextView categorizeInfo;
  public final SwitchMaterial sharedSwitch;
  public final TextView sharedInfo;
  /** The share switch under the name the share kind (search.ScreenClickDispatcher 24) reads it by: a shared account is split between its owners. */
  public final SwitchMaterial splitSwitch;

  private FragmentExternalAccountSettingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = find(rootView, R.id.toolbar);
    this.includeSwitch = find(rootView, R.id.includeSwitch);
    View separator = find(rootView, R.id.categorizeSeparator);
    this.categorizeSeparator = () -> separator;
    this.categorizeSwitch = find(rootView, R.id.categorizeSwitch);
    this.categorizeInfo = find(rootView, R.id.categorizeInfo);
    this.sharedSwitch = find(rootView, R.id.sharedSwitch);
    this.sharedInfo = find(rootView, R.id.sharedInfo);
    this.splitSwitch = sharedSwitch;
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentExternalAccountSettingsBinding bind(View view) {
    return new FragmentExternalAccountSettingsBinding((LinearLayout) view);
  }
}
