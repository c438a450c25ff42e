package disposables

import androidx.compose.runtime.DisposableScope
import app.presenter.MvpPresenter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.internal.AppHelpers

/** The presenter's view lifecycle (attach to detach), which holds the subscriptions bound to it. */
fun MvpPresenter<*, *>.viewLifecycle(): DisposableScope = AppHelpers.whileAttached(this)

/** Ends this subscription when [holder]'s lifecycle ends. */
fun Disposable.bindTo(holder: DisposableScope) = AppHelpers.addTo(this, holder)
