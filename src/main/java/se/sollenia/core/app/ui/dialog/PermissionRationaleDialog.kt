package se.sollenia.core.app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import se.sollenia.ungdom.R

/**
 * Explains why a permission is asked for (the camera for scanning payments) before the system
 * asks: an optional picture, a title, a text and a positive and a negative button. The listener
 * hears which button was pressed; the dialog is dismissed after either.
 */
class PermissionRationaleDialog : DialogFragment() {

    /** Told of the user's answer. Not kept across recreation, like the callers' own listeners. */
    var listener: PermissionRationaleListener? = null

    interface PermissionRationaleListener {
        fun onAccept()

        fun onDecline()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_permission_rationale, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val image = view.findViewById<ImageView>(R.id.image)
        val iconResId = args.getInt(ARG_ICON)
        // Without a picture the image view takes no room.
        if (iconResId != 0) {
            image.setImageResource(iconResId)
            args.getString(ARG_SCALE_TYPE)?.let { image.scaleType = ImageView.ScaleType.valueOf(it) }
        } else {
            image.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.title).setTextOrHide(args.getInt(ARG_TITLE))
        view.findViewById<TextView>(R.id.body).setTextOrHide(args.getInt(ARG_BODY))

        val positive = view.findViewById<Button>(R.id.positiveButton)
        positive.setTextOrHide(args.getInt(ARG_POSITIVE))
        positive.setOnClickListener {
            // The listener runs before the dialog is dismissed.
            listener?.onAccept()
            dismiss()
        }
        val negative = view.findViewById<Button>(R.id.negativeButton)
        negative.setTextOrHide(args.getInt(ARG_NEGATIVE))
        negative.setOnClickListener {
            listener?.onDecline()
            dismiss()
        }
    }

    private fun TextView.setTextOrHide(resId: Int) {
        if (resId != 0) setText(resId) else visibility = View.GONE
    }

    /** Collects the texts (string resources) and the picture; 0 leaves a part out. */
    class Builder(val context: Context) {
        private var title = 0
        private var body = 0
        private var positiveButton = 0
        private var negativeButton = 0
        var iconResId = 0
        var scaleType: ImageView.ScaleType? = null

        fun setTitle(resId: Int) = apply { title = resId }

        fun setBody(resId: Int) = apply { body = resId }

        fun setPositiveButton(resId: Int) = apply { positiveButton = resId }

        fun setNegativeButton(resId: Int) = apply { negativeButton = resId }

        fun build() = PermissionRationaleDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_BODY, body)
                putInt(ARG_POSITIVE, positiveButton)
                putInt(ARG_NEGATIVE, negativeButton)
                putInt(ARG_ICON, iconResId)
                putString(ARG_SCALE_TYPE, scaleType?.name)
            }
        }
    }

    private companion object {
        const val ARG_TITLE = "title"
        const val ARG_BODY = "body"
        const val ARG_POSITIVE = "positive"
        const val ARG_NEGATIVE = "negative"
        const val ARG_ICON = "icon"
        const val ARG_SCALE_TYPE = "scaleType"
    }
}
