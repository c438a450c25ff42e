package imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that only hears whether the image came: [onSuccess] with it, or
 * [onFailure] with the failure. Glide still puts the image into its target either way.
 */
abstract class SimpleRequestListener<T : Any> : RequestListener<T> {

    abstract fun onSuccess(resource: T)

    abstract fun onFailure(e: GlideException?)

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onFailure(e)
        return false
    }

    override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onSuccess(resource)
        return false
    }
}
