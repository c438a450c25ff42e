/*
 * Matches the credit card details screen's toolbar colors to a loaded card image. On success it
 * runs the fragment's toolbar setup only while the fragment is added, then applies colors chosen
 * by whether the drawable is dark. A failed load is ignored.
 */
package se.sollenia.accounts.details.creditcard.details;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

import se.sollenia.common.ui.extensions.ViewExtensionsKt;
import se.sollenia.common.ui.extensions.FragmentExtKt;

public final class CreditCardImageListener implements RequestListener<Drawable> {
   public final CreditCardDetailsFragment fragment;

   public CreditCardImageListener(CreditCardDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
      // Returning false leaves the failure to Glide's normal handling on the target.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      Drawable drawable = resource;
      FragmentExtKt.runIfAdded(this.fragment, () -> {
         this.fragment.setupToolbarColors();
         return Unit.INSTANCE;
      });
      // This call runs even when the fragment is not added, because only the setup call is
      // guarded.
      this.fragment.applyToolbarColors(ViewExtensionsKt.isDark(drawable));
      return false;
   }
}
