package androidx.compose.ui.graphics.colorspace

import io.reactivex.functions.Consumer

/** Hands each value to [handler] (kind 2: FileContentPresenter's empty view after a deletion). */
class l_2<T>(@JvmField val kind: Int, @JvmField val handler: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        handler(t)
    }
}
