package se.sollenia.accounts.details.creditcard.details;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import imageloading.ImageLoadListener;

import se.sollenia.common.ui.extensions.DrawableExtensions;
import se.sollenia.common.ui.extensions.FragmentExtKt;

/**
 * Colours the toolbar from a loaded card image.
 */
public final class CreditCardImageListener implements ImageLoadListener<Drawable> {
   public final CreditCardDetailsFragment fragment;

   public CreditCardImageListener(CreditCardDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadFailed(GlideException error) {
   }

   @Override
   public void onResourceReady(Object resource) {
      // The cast relies on this listener being typed for Drawable.
      Drawable drawable = (Drawable)resource;
      FragmentExtKt.runIfAdded(this.fragment, new CreditCardDetailsFragment$setupToolbarColors$1(this.fragment));
      // The colour is taken from the loaded drawable itself, for example from the card artwork.
      this.fragment.applyToolbarColors(DrawableExtensions.extractColor(drawable));
   }
}
