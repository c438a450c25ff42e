/*
 * Opens the BankID web start address with a VIEW intent. It adds the input as the autostart token
 * when the input is non-null and always sends redirect=null.
 */
package bankid

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class BankIdContract : ActivityResultContract<String?, Unit>() {
    override fun createIntent(context: Context, input: String?): Intent {
        return Intent("android.intent.action.VIEW").apply {
            data = Uri.parse(
                if (input == null)
                    "https://app.bankid.com/?redirect=null"
                else
                    "https://app.bankid.com/?autostarttoken=$input&redirect=null"
            )
        }
    }

    /**
     * Any result that comes back is discarded, so the launcher's callback receives only Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
