package filecontent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.Formats
import se.sollenia.model.mas.adapter.task.MasIsoFileContent
import se.sollenia.ungdom.R

/**
 * One credit part of an ISO 20022 file, opened from the file's list with the content under
 * "fileContent": the account it is paid from, the account it goes to and its amount in its currency.
 */
class MasIsoFileContentFragment : Fragment(R.layout.fragment_file_content_details) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = requireArguments().getSerializable("fileContent") as MasIsoFileContent
        view.findViewById<TextView>(R.id.file_content_account).text = content.fromAccount
        view.findViewById<TextView>(R.id.file_content_name).text = content.creditPart?.toAccount
        view.findViewById<TextView>(R.id.file_content_amount).text =
            "${Formats.getInstance().currencyFormatting(content.creditPart?.amount)} ${content.creditPart?.currencyCode.orEmpty()}"
    }
}
