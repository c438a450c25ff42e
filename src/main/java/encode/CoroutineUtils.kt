package encode

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

import app.presenter.BaseListView
import app.presenter.BaseView

import com.melsanor.apputils.appcompat.mvp.LifecyclePresenterObserver

/**
 * Helpers of the screens and lists: binding a presenter to a screen's lifecycle, index checks of
 * the read-only lists, and the text clean-up of the transaction details.
 */
object CoroutineUtils {
    /**
     * Drives [presenter] from [lifecycle] with [view], keeping its state in [registry] under [key].
     */
    @JvmStatic
    fun <V : BaseListView, P : BaseView<in V>> bindPresenter(
        presenter: P,
        view: V,
        lifecycle: Lifecycle,
        registry: SavedStateRegistry,
        key: String,
    ) = lifecycle.addObserver(LifecyclePresenterObserver(presenter, view, registry, key))

    @JvmStatic
    fun <V : BaseListView, P : BaseView<in V>> attachPresenter(
        presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
    ) = bindPresenter(presenter, view, lifecycle, registry, key)

    @JvmStatic
    fun <V : BaseListView, P : BaseView<in V>> attach(
        presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
    ) = bindPresenter(presenter, view, lifecycle, registry, key)

    @JvmStatic
    fun <V : BaseListView, P : BaseView<in V>> instantiate(
        presenter: P, view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String,
    ) = bindPresenter(presenter, view, lifecycle, registry, key)

    /** Throws unless 0 <= [index] < [size]. */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /** Throws unless 0 <= [fromIndex] <= [toIndex] <= [size]. */
    @JvmStatic
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
    }

    /** Checks that a diffed list is there. */
    @JvmStatic
    fun validateList(list: List<*>?) {
        requireNotNull(list) { "The list is null" }
    }

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** [text] without surrounding spaces and with each run of white space as one space. */
    @JvmStatic
    fun normalize(text: String): String = text.trim().replace(WHITESPACE, " ")

    private val WHITESPACE = Regex("\\s+")
}

/** [CoroutineUtils.bindPresenter] in the receiver form the account settings screen imports from here. */
fun <V : BaseListView, P : BaseView<in V>> P.attachView(view: V, lifecycle: Lifecycle, registry: SavedStateRegistry, key: String) =
    CoroutineUtils.bindPresenter(this, view, lifecycle, registry, key)
