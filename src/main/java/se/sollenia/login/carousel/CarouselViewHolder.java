package se.sollenia.login.carousel;

import androidx.recyclerview.widget.RecyclerView;

import gb.p_2;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {
  public final CarouselPage binding;
  public final p_2<String, Boolean, za.e_2> onCardClick;

  public CarouselViewHolder(CarouselPage carouselPage,
      final p_2<? super String, ? super Boolean, za.e_2> categoryClickHandler) {
    super(carouselPage.binding.getRoot());
    this.binding = carouselPage;
    // Unchecked cast: a handler declared for supertypes of String and Boolean is stored as one
    // typed for exactly those.
    this.onCardClick = (p_2<String, Boolean, za.e_2>) categoryClickHandler;
  }
}
