package d8

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle as libraryRxSingle

/** The program's name for kotlinx-coroutines-rx2's bridge: a Single of [block]'s result. */
object DrawableFactories {
    fun <T : Any> rxSingle(block: suspend CoroutineScope.() -> T): Single<T> = libraryRxSingle(block = block)
}
