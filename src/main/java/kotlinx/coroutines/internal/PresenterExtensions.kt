package kotlinx.coroutines.internal

import android.content.Context
import android.graphics.PointF
import android.graphics.Typeface

import androidx.compose.runtime.DisposableScope

import app.presenter.MvpPresenter

import io.reactivex.disposables.Disposable

import kotlin.math.hypot

/*
 * The program's own extensions under this library package (not part of kotlinx.coroutines): the
 * presenter-bound disposables of AppHelpers in call form, the bold typeface and the distance of a touch.
 */

/** Ties this to the current token of [holder]: it is disposed when that ends. */
fun Disposable.addTo(holder: DisposableScope) = AppHelpers.addTo(this, holder)

/** The token holder of this presenter's attach. */
fun MvpPresenter<*, *>.whileAttached(): DisposableScope = AppHelpers.whileAttached(this)

/** The token holder of [presenter]'s start. */
fun whileStarted(presenter: MvpPresenter<*, *>): DisposableScope = AppHelpers.whileStarted(presenter)

val Context.boldTypeface: Typeface?
    get() = AppHelpers.boldTypeface(this)

/** The straight-line distance to [other]. */
fun PointF.distanceTo(other: PointF): Float = hypot(other.x - x, other.y - y)

object DisposableUtils {
    /** The disposables of [presenter] that last while it is attached. */
    @JvmStatic
    fun disposablesOf(presenter: MvpPresenter<*, *>): DisposableScope = AppHelpers.whileAttached(presenter)

    @JvmStatic
    fun addTo(disposable: Disposable, holder: DisposableScope) = AppHelpers.addTo(disposable, holder)
}
