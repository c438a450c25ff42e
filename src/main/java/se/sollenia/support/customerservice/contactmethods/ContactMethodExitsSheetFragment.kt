/*
 * Shows one phone contact method as an expanded bottom sheet that lists its heading and phone
 * numbers. onCreateView inflates the layout that the viewBinding delegate later binds.
 * onViewCreated then reads the required ContactMethod.Phone argument, flattens it into adapter
 * items and wires up the list. onCreateDialog forces the expanded state each time the dialog is
 * shown.
 */
package se.sollenia.support.customerservice.contactmethods

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import decoration.GuidesItemDecoration
import se.sollenia.core.app.ui.BaseBottomSheetFragment
import se.sollenia.feature.support.databinding.ContactMethodsExitsSheetFragmentBinding
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.ungdom.R

class ContactMethodExitsSheetFragment : BaseBottomSheetFragment() {

    companion object {
        private const val CONTACT_METHOD = "contact-method"
    }

    private val binding by viewBinding(ContactMethodsExitsSheetFragmentBinding::bind)

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contactMethod: ContactMethod.Phone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null argument under CONTACT_METHOD stops setup with
        // IllegalArgumentException.
        contactMethod = requireArguments().getParcelable<ContactMethod.Phone>(CONTACT_METHOD)
            ?: throw IllegalArgumentException("Required argument contact method is missing")

        val contactMethods = mutableListOf<ContactMethodAdapter.ContactMethodItem>()

        // title is a string resource id resolved here, and it always becomes the first row.
        contactMethods.add(ContactMethodAdapter.ContactMethodItem.Title(getString(contactMethod.title)))

        // Fields are remapped: description becomes the row title, subTitle its description and
        // details the number. For example, two exits give a three-item list with the title at
        // position 0.
        val phoneExits = contactMethod.exits.map { phone -> ContactMethodAdapter.ContactMethodItem.PhoneExit(phone.description, phone.subTitle, phone.details) }

        contactMethods.addAll(phoneExits)

        with(binding.contactMethodsList) {
            layoutManager = LinearLayoutManager(context)
            adapter = ContactMethodAdapter(contactMethods)
            addItemDecoration(GuidesItemDecoration(requireContext()))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog; otherwise it throws
        // ClassCastException.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Show the sheet fully expanded
            setOnShowListener {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.contact_methods_exits_sheet_fragment, container, false)
    }
}
