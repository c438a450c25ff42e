/*
 * Builds one intro page from its argument bundle. onCreateView fills the title, body and image
 * from the keys "title", "body" and "res_id", so the arguments must be set before the view is
 * created.
 */
package whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import se.sollenia.ungdom.R

/** One page of the intro: the title, body and image that its arguments name. */
class WhatsNewPageFragment : Fragment() {

    /** The host of the pages. */
    interface Callbacks

    private var listener: Callbacks? = null

    fun setListener(listener: Callbacks) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.whats_new_page, container, false)
        // requireArguments throws when the fragment was given no bundle.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.whatsNewTitle).text = args.getString("title")
        view.findViewById<TextView>(R.id.whatsNewBody).text = args.getString("body")
        val image = args.getInt("res_id")
        // An id of 0 means no image, so the image view keeps what the layout gives it.
        if (image != 0) view.findViewById<ImageView>(R.id.whatsNewImage).setImageResource(image)
        return view
    }
}
