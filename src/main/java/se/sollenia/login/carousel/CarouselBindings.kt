/*
 * Binds a carousel item's action button, title and image for either item subtype, a remote link
 * image or a bundled resource image.
 */
package se.sollenia.login.carousel

import a6.markAsExternalLink
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.carousel.CarouselItem
import se.sollenia.accountinfo.ClickActionListener
import se.sollenia.ungdom.R

object CarouselBindings {
    fun bindButton(button: Button, item: CarouselItem, handler: (String, Boolean) -> Unit) {
        // The button shows only when the item has a link or a deeplink; when both are null, no
        // click listener is set.
        button.visibility = if (item.link != null || item.deeplink != null) View.VISIBLE else View.GONE
        button.text = item.linkText ?: button.resources.getString(R.string.common_action_read_more)
        // A deeplink wins over a link, and only a plain link counts as tracked: link "x" with no
        // deeplink calls handler("x", true) and marks the button as external.
        val isTrackedLink = item.link != null && item.deeplink == null
        val target = item.deeplink ?: item.link
        if (target != null) {
            button.setOnClickListener(CarouselActionClickListener(0, handler, target, isTrackedLink))
        }
        if (isTrackedLink) button.markAsExternalLink()
    }

    fun bindResourceButton(button: Button, item: CarouselItem.CarouselResourceImage, handler: (String, Boolean) -> Unit) {
        button.visibility = View.VISIBLE
        button.text = button.resources.getString(R.string.common_action_read_more)
        // The item's linkRes is resolved to a string before it is handed to the listener.
        button.setOnClickListener(ClickActionListener(19, handler, button.resources.getString(item.linkRes)))
        button.markAsExternalLink()
    }

    fun resolveTitle(item: CarouselItem, context: Context): String = when (item) {
        is CarouselItem.CarouselLinkImage -> item.title
        is CarouselItem.CarouselResourceImage -> context.getString(item.title)
    }

    fun bindImage(view: ImageView, item: CarouselItem) {
        when (item) {
            is CarouselItem.CarouselLinkImage -> Glide.with(view.context).load(item.imageLink).into(view)
            is CarouselItem.CarouselResourceImage -> view.setImageResource(item.image)
        }
    }
}
