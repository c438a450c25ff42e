package extensions

import android.content.Context
import androidx.viewbinding.ViewBinding
import util.ContextUtils

/** The context of the binding's root view (ContextUtils.contextOf under the name these callers import). */
val ViewBinding.context: Context get() = ContextUtils.contextOf(this)

fun ViewBinding.contextOf(): Context = ContextUtils.contextOf(this)

fun ViewBinding.rootContext(): Context = ContextUtils.contextOf(this)
