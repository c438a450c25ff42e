package se.sollenia.core.app.util.accountimage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.main.BaseApplication

/**
 * The activity's headless fragment (tag [TAG]) that takes an account's picture with the camera or
 * picks it from the gallery, and stores it in the account's extras.
 */
class AccountImageProviderFragment : Fragment(), AccountImageListener {
    override var requester: AccountImageRequester? = null
    override var accountKey: String? = null

    /** The account whose picture is chosen, under the name the accounts overview sets it. */
    var accountInProcess by ::accountKey

    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { onImage(it, ImageSource.CAMERA) }
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onImage(uri?.let { requireContext().contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }, ImageSource.GALLERY)
    }

    override fun selectSource(camera: Boolean) = if (camera) this.camera.launch(null) else gallery.launch("image/*")

    /** No picture means the user backed out of the camera or the gallery. */
    private fun onImage(image: Bitmap?, source: ImageSource) {
        if (image != null) {
            BaseApplication.getAccountExtra(accountKey)?.setImage(requireContext(), image)
            BaseApplication.saveAccountExtras()
        }
        requester?.onImageSourceReady(if (image != null) source else ImageSource.CANCEL)
    }

    companion object {
        const val TAG = "account_image_provider_fragment"

        /** The activity's picture provider, if it has one. */
        @JvmStatic
        fun find(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentByTag(TAG) as AccountImageProviderFragment?
    }
}
