/*
 * Compares carousel items by plain equality for identity and content alike, so a changed item is
 * treated as replaced, not updated.
 */
package se.sollenia.login.carousel

import androidx.recyclerview.widget.DiffUtil
import app.carousel.CarouselItem

object CarouselPageDiffCallback : DiffUtil.ItemCallback<CarouselItem>() {

    override fun areItemsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean = oldItem == newItem
}
