package filecontent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.Formats
import se.sollenia.model.mas.adapter.task.MasFileContent
import se.sollenia.ungdom.R

/**
 * One payment of a payment file's content, opened from the file's list with the content under
 * "fileContent": the account it is paid from, the file it stands in and its amount.
 */
class MasFileContentFragment : Fragment(R.layout.fragment_file_content_details) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = requireArguments().getSerializable("fileContent") as MasFileContent
        view.findViewById<TextView>(R.id.file_content_account).text = content.segment?.accountNumber
        view.findViewById<TextView>(R.id.file_content_name).text = content.file?.fileName
        view.findViewById<TextView>(R.id.file_content_amount).text = Formats.getInstance().currencyFormatting(content.amount)
    }
}
