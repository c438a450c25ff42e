package bindingutils

import android.content.Context
import androidx.viewbinding.ViewBinding
import util.ContextUtils

/** The context of the binding's root view (ContextUtils.contextOf under the name these callers import). */
fun ViewBinding.contextOf(): Context = ContextUtils.contextOf(this)
