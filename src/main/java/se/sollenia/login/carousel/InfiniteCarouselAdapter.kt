/*
 * Feeds the login carousel an endless run of pages built from a short list of items, mapping each
 * position back onto the list by remainder. Each view holder is inflated once in the phone or
 * tablet layout and wired to the motion and transition listeners and its expand and close buttons.
 * Every bind then fills in title, body, link button and image, and link taps reach onLinkClick
 * with their url and sso flag.
 */
package se.sollenia.login.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.ListAdapter
import app.carousel.CarouselItem
import app.carousel2.CarouselMotionListener
import app.carousel2.FadingEdgeTransitionListener
import se.sollenia.feature.login.carousel.databinding.CarouselPageBinding
import se.sollenia.feature.login.carousel.databinding.CarouselPageTabletBinding
import se.sollenia.ungdom.R
import ui.context

class InfiniteCarouselAdapter(
    private val motionListener: CarouselMotionListener,
    private val isTablet: Boolean,
    private val transitionListener: CarouselTransitionListener,
    private val onLinkClick: (url: String, sso: Boolean) -> Unit,
) : ListAdapter<CarouselItem, CarouselViewHolder>(CarouselPageDiffCallback) {

    // With more than one page the count is effectively endless so the pages wrap around.
    override fun getItemCount(): Int {
        val items = super.getItemCount()
        // Zero or one item keeps the real count, so a single page never scrolls into copies of
        // itself.
        return if (items > 1) Int.MAX_VALUE else items
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = getPage(position)
        val page = holder.binding
        // The title comes from resolveTitle for both layouts, with the context of the page's own
        // views.
        val title = CarouselBindings.resolveTitle(item, page.binding.context)

        if (page is CarouselPage.MobileCarouselPage) {
            val binding = page.binding as CarouselPageBinding
            binding.title.text = title
            val context = page.binding.context
            // Link items carry their body text directly; resource items hold a string resource id
            // resolved with the page's context.
            val body = when (item) {
                is CarouselItem.CarouselLinkImage -> item.body
                is CarouselItem.CarouselResourceImage -> context.getString(item.body)
            }
            binding.body.text = body
            // Resource items bind their link through bindResourceButton and all other items through
            // bindButton.
            if (item is CarouselItem.CarouselResourceImage) {
                CarouselBindings.bindResourceButton(binding.buttonLink, item, holder.onCardClick)
            } else {
                CarouselBindings.bindButton(binding.buttonLink, item, holder.onCardClick)
            }
            CarouselBindings.bindImage(binding.image, item)
        } else if (page is CarouselPage.TabletCarouselPage) {
            val binding = page.binding as CarouselPageTabletBinding
            binding.title.text = title
            val context = page.binding.context
            val body = when (item) {
                is CarouselItem.CarouselLinkImage -> item.body
                is CarouselItem.CarouselResourceImage -> context.getString(item.body)
            }
            binding.body.text = body
            // The tablet layout may leave out the link button.
            val buttonLink = binding.buttonLink
            if (item is CarouselItem.CarouselResourceImage) {
                if (buttonLink != null) {
                    CarouselBindings.bindResourceButton(buttonLink, item, holder.onCardClick)
                }
            } else if (buttonLink != null) {
                CarouselBindings.bindButton(buttonLink, item, holder.onCardClick)
            }
            CarouselBindings.bindImage(binding.image, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // isTablet is fixed for the adapter, so every holder uses one layout and onBindViewHolder
        // only meets that page type.
        val carouselPage = when (isTablet) {
            true -> {
                val binding = CarouselPageTabletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CarouselPage.TabletCarouselPage(binding)
            }
            else -> {
                val binding = CarouselPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CarouselPage.MobileCarouselPage(binding)
            }
        }

        (carouselPage.binding.root as MotionLayout).apply {
            // The same three views come from either binding; any other binding type fails through
            // error.
            when (val binding = carouselPage.binding) {
                is CarouselPageBinding -> Triple(binding.scrollView, binding.close, binding.expand)
                is CarouselPageTabletBinding -> Triple(binding.scrollView, binding.close, binding.expand)
                else -> error("Binding is not a carousel page")
            }.let { (scrollView, close, expand) ->
                addTransitionListener(transitionListener)
                // Each page gets its own FadingEdgeTransitionListener bound to its scroll view,
                // while the transition and motion listeners are single instances shared by every
                // page.
                addTransitionListener(FadingEdgeTransitionListener(scrollView))
                addTransitionListener(motionListener)
                close.setOnClickListener { (carouselPage.binding.root as MotionLayout).transitionToStart() }
                expand.setOnClickListener {
                    // Expand toggles: from start_transition it goes to end_set, and from any other
                    // state back to start_transition.
                    val targetState = if (currentState == R.id.start_transition) {
                        R.id.end_set
                    } else {
                        R.id.start_transition
                    }

                    transitionToState(targetState)
                }
            }
        }

        // The holder's click lambda passes the url and sso flag unchanged to onLinkClick.
        return CarouselViewHolder(carouselPage) { url, sso -> onLinkClick(url, sso) }
    }

    /**
     * Resolves the title the same way onBindViewHolder does, so a page label matches its card
     * title.
     */
    fun getPageTitle(context: Context, position: Int): String {
        return CarouselBindings.resolveTitle(getPage(position), context)
    }

    /**
     * Uses the real list size, not the endless count: with 3 items, position 7 gives 7 % 3 = 1,
     * the second item.
     */
    fun getPage(position: Int): CarouselItem = getItem(position % super.getItemCount())
}
