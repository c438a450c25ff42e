/*
 * Hosts the e-invoice connection flow as a stack of fragments in one container. Its presenter is
 * injected from an EInvoiceComponent and follows the activity's lifecycle. The connected-providers
 * list is the base screen. Search, provider connection and connected-provider details are each
 * added on top of it and recorded as currentFragment. Back, whether from the toolbar or the system
 * button, pops one level while more than one entry is stacked; otherwise it finishes the activity.
 */
package se.sollenia.feature.tools.einvoice

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.einvoice.EInvoiceComponent
import app.einvoice.connect.ConnectEInvoicePresenter
import app.einvoice.connect.ConnectEInvoiceView
import app.einvoice.provider.ConnectProviderFragment
import fragments.putArguments
import app.util.BaseFragment
import javax.inject.Inject
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.feature.tools.einvoice.detail.ConnectedEInvoiceDetailsFragment
import se.sollenia.feature.tools.einvoice.recipients.ConnectedEInvoiceProvidersFragment
import se.sollenia.feature.tools.einvoice.search.SearchEInvoiceProvidersFragment
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider
import se.sollenia.ungdom.R

class ConnectEInvoiceActivity :
        LockableActivity(),
        ConnectEInvoiceView
{
    private lateinit var providersFragment : ConnectedEInvoiceProvidersFragment
    // The last fragment pushed on top of the list; it starts as null, including after recreation,
    // because it is a plain field.
    private var currentFragment : BaseFragment? = null

    lateinit var component : EInvoiceComponent

    @Inject
    lateinit var presenter : ConnectEInvoicePresenter

    // Before any other screen is shown, the connected-providers list is the content fragment; none
    // on a fresh start (LockableActivity asks before onCreate made the list).
    override fun getContentFragment(): Fragment? =
        currentFragment ?: if (::providersFragment.isInitialized) providersFragment else null

    override fun navigateToSearchResults() {
        val fragment = SearchEInvoiceProvidersFragment()
        currentFragment = fragment
        showFragment(fragment)
    }


    override fun onConnectedProviderSelected(provider: EinvoiceConnectedProvider) {
        val detailsFragment = ConnectedEInvoiceDetailsFragment()
        putArguments(detailsFragment, "args_connected_provider".to(provider))
        currentFragment = detailsFragment
        // Making the list the target, with request code 2, lets the details screen send a result
        // back to the list.
        detailsFragment.setTargetFragment(providersFragment, 2)

        showFragment(detailsFragment)
    }

    override fun onSelectProvider(provider: EinvoiceProvider) {
        val connectProviderFragment = ConnectProviderFragment()
        connectProviderFragment.arguments = Bundle().apply {
            putParcelable("args_einvoice_provider", provider)
        }
        currentFragment = connectProviderFragment
        showFragment(connectProviderFragment)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when(id){
            android.R.id.home -> {
                navigateBack()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun navigateBack() {
        val fragmentManager = supportFragmentManager
        when {
            // With one entry left, the list itself, popping would leave the container empty, so
            // the activity finishes instead.
            fragmentManager.backStackEntryCount > 1 -> {
                popFragment()
                val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
                // If the container now holds the search screen, the soft keyboard is toggled.
                if (currentFragment is SearchEInvoiceProvidersFragment) {
                    val imm = currentFragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }
            }
            else -> {
                finish()
            }
        }
    }

    override fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    // Uses add rather than replace, so the screens below stay attached under the new one; each
    // entry on the back stack is named after its fragment class.
    fun showFragment(f: Fragment) {
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, f)
                .addToBackStack(f::class.java.name)
                .commit()
    }

    override fun onViewChanged(view: View, visibility: Int, readOnly: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component must exist and inject this activity before the presenter is used;
        // attachView and restoreState run before the list fragment is looked up.
        component = EInvoiceComponent(BaseApplication.getComponentFrom(this))
        component.inject(this)
        presenter.attachView(this)
        presenter.restoreState(savedInstanceState)
        // After recreation, the list restored by the fragment manager is reused. Only on a fresh
        // start is a new list created and pushed, which makes it the first back-stack entry.
        providersFragment = supportFragmentManager.fragments
                .filterIsInstance<ConnectedEInvoiceProvidersFragment>().firstOrNull()
                ?: ConnectedEInvoiceProvidersFragment().also { showFragment(it) }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop pair with the visible lifecycle; release happens once, in onDestroy.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }
}
