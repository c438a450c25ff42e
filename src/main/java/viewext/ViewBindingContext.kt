package viewext

import android.content.Context
import androidx.viewbinding.ViewBinding
import util.ContextUtils

/** The context of the binding's root view (ContextUtils.contextOf under the name these callers import). */
val ViewBinding.context: Context get() = ContextUtils.contextOf(this)

/** The resources of the binding's context. */
val ViewBinding.resources: android.content.res.Resources get() = context.resources
