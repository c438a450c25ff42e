package ktx

import androidx.fragment.app.Fragment
import extensions.getDependencyContainer

/** The host's helpers a fragment's listeners reach (the credentials update, as getDependencyContainer). */
fun Fragment.hostHelper() = getDependencyContainer(this)
