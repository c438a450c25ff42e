package rxbridge

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

/** The program's name for kotlinx-coroutines-rx2's bridge: a Single of [block]'s result. */
object DrawableFactories {
    fun <T : Any> singleFrom(block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(block = block)
}
