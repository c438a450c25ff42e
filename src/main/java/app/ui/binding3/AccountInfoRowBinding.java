/*
 * Inflates the account info row layout and binds its icon, action title, title and value views,
 * failing fast when any of them is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.ungdom.R;
import viewbinding.ViewBinding;
import views.ViewBindings;

public final class AccountInfoRowBinding implements ViewBinding {
   public final ImageView actionIcon;
   public final TextView actionTitle;
   public final ConstraintLayout root;
   public final TextView title;
   public final TextView value;

   public AccountInfoRowBinding(ConstraintLayout root, ImageView actionIcon, TextView actionTitle, TextView title, TextView value) {
      this.root = root;
      this.actionIcon = actionIcon;
      this.actionTitle = actionTitle;
      this.title = title;
      this.value = value;
   }

   public static AccountInfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // Inflated without attaching to parent; the caller adds the view. The root must be a
      // ConstraintLayout for the cast below.
      View view = inflater.inflate(R.layout.list_item_account_info_row, parent, false);
      // The id variable always holds the view currently being looked up, so the exception names
      // the first one missing. For example, if action_icon and actionTitle exist but title does
      // not, id is R.id.title when the lookups stop.
      int id = R.id.action_icon;
      ImageView actionIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.action_icon);
      if(actionIcon != null) {
         id = R.id.actionTitle;
         TextView actionTitle = (TextView)ViewBindings.findChildViewById(view, R.id.actionTitle);
         if(actionTitle != null) {
            id = R.id.title;
            TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.title);
            if(title != null) {
               id = R.id.value;
               TextView value = (TextView)ViewBindings.findChildViewById(view, R.id.value);
               if(value != null) {
                  return new AccountInfoRowBinding((ConstraintLayout)view, actionIcon, actionTitle, title, value);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
