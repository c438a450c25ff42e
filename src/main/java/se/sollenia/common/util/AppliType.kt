package se.sollenia.common.util

import android.content.Context
import se.sollenia.ungdom.R

/** The Digipass application the user picks on the device: Appli 2 answers a login code, Appli 3 signs a control code and sum. */
enum class AppliType(val number: Int) { APPLI_2(2), APPLI_3(3) }

/** The text that tells which Digipass application to pick and what to key in. */
object AppliFormatter {
    fun format(context: Context, type: AppliType, challenge: String?, description: String?): CharSequence =
        context.getString(R.string.digipass_appli_challenge, type.number, challenge, description)
}

object SigningTexts {
    fun getSigningText(context: Context, type: AppliType, controlCode: String, sum: String): CharSequence =
        context.getString(R.string.digipass_appli_signing, type.number, controlCode, sum)
}
