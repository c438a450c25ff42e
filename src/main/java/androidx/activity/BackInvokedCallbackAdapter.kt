package androidx.activity

import android.window.OnBackInvokedCallback

class BackInvokedCallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        // Kind 0 invokes a Kotlin function. Any other kind runs a Runnable.
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            else -> (target as Runnable).run()
        }
    }
}
