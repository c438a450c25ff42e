/*
 * Holds one carousel page and its card click callback for a RecyclerView; the root of the page's
 * binding becomes the item view.
 */
package se.sollenia.login.carousel;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {
  public final CarouselPage binding;
  public final Function2<String, Boolean, Unit> onCardClick;

  public CarouselViewHolder(CarouselPage carouselPage,
      final Function2<? super String, ? super Boolean, Unit> categoryClickHandler) {
    super(carouselPage.getBinding().getRoot());
    this.binding = carouselPage;
    // Unchecked cast that narrows the wildcard handler to the field's exact type.
    this.onCardClick = (Function2<String, Boolean, Unit>) categoryClickHandler;
  }
}
