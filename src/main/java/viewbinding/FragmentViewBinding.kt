package viewbinding

import android.view.View

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of this fragment's view, made by [viewBindingFactory] on first use after the view
 * is created and made again for each new view.
 */
fun <T : androidx.viewbinding.ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingDelegate(viewBindingFactory)

class FragmentViewBindingDelegate<T : androidx.viewbinding.ViewBinding>(
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val root = thisRef.requireView()
        val current = binding
        if (current != null && view === root) {
            return current
        }
        return viewBindingFactory(root).also {
            binding = it
            view = root
        }
    }
}
