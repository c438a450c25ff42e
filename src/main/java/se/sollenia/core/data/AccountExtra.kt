package se.sollenia.core.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.math.BigDecimal
import java.util.UUID
import kotlin.math.pow
import kotlin.math.roundToLong
import se.sollenia.ungdom.R

/**
 * What the app keeps on the device about one account: its picture, its savings target and whether
 * it is selected. The savings calculator also works on one, with its monthly amount, duration and
 * interest rate. Stored encrypted, as [SealedAccountExtras], by the DatabaseManager.
 */
class AccountExtra : Serializable {
    var accountId: String? = null
    val accessed: Boolean = false
    val hashedAccountNumber: String? = null
    var imagePath: String? = null
    var isSelected: Boolean = false
    /** [isSelected] under the name the update sheet's list reads it: the provider the user picked to keep updated. */
    fun isManaged(): Boolean = isSelected
    var savingsTargetTimestamp: Long = 0
    var monthlyAmount: Long = 0
    var durationMonths: Long = 0
    /** [durationMonths] under the name the duration field's check (CallbackHandler) writes it. */
    var months: Long
        get() = durationMonths
        set(value) { durationMonths = value }
    /** A fraction: 0.035 is 3.5 %. */
    var interestRate: Double = 0.0
    private var targetAmount: Long = 0
    private var goalReachedNotified = false

    fun targetAmount(): Long = targetAmount

    /** A new target is a new goal: reaching it is told again. */
    fun setSavingsTarget(amount: Long) {
        targetAmount = amount
        goalReachedNotified = false
    }

    fun hasSavingsTarget(): Boolean = targetAmount > 0

    /** The share of the target that [balance] makes up (not clamped); 0 without a target. */
    fun getProgress(balance: BigDecimal): Float =
        if (hasSavingsTarget()) balance.toFloat() / targetAmount else 0f

    fun isGoalReached(balance: BigDecimal): Boolean =
        hasSavingsTarget() && balance >= BigDecimal.valueOf(targetAmount)

    fun isGoalReachedNotified(): Boolean = goalReachedNotified

    fun onGoalReached() {
        goalReachedNotified = true
    }

    /** Stores the picture as a PNG in the app's private files, in place of the one before; null deletes it. */
    fun setImage(context: Context?, image: Bitmap?) {
        imagePath?.let { File(it).delete() }
        imagePath = if (image == null || context == null) null else {
            val file = File(context.getDir("account_images", Context.MODE_PRIVATE), "${UUID.randomUUID()}.png")
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.path
        }
    }

    fun getImage(): Bitmap? = imagePath?.let { BitmapFactory.decodeFile(it) }

    /** What [monthlyAmount] grows to in [durationMonths], paid at each month's end, interest monthly. */
    fun calculateTargetAmount(store: Boolean): Long {
        val target = (monthlyAmount * annuityFactor()).roundToLong()
        if (store) setSavingsTarget(target)
        return target
    }

    /** The monthly amount that reaches the target in [durationMonths]. */
    fun calculateMonthlyAmount(store: Boolean): Long {
        val factor = annuityFactor()
        val monthly = if (factor == 0.0) 0L else (targetAmount / factor).roundToLong()
        if (store) monthlyAmount = monthly
        return monthly
    }

    private fun annuityFactor(): Double {
        val rate = interestRate / 12
        return if (rate == 0.0) durationMonths.toDouble() else ((1 + rate).pow(durationMonths.toDouble()) - 1) / rate
    }

    /** All extras of a user, as stored. */
    class SealedAccountExtras(val accountExtras: ArrayList<AccountExtra>) : Serializable {
        /** The extra of an account, added (empty) the first time the account asks for it. */
        fun find(accountId: String?): AccountExtra =
            accountExtras.find { it.accountId == accountId }
                ?: AccountExtra().also { it.accountId = accountId; accountExtras.add(it) }
    }

    companion object {
        private const val serialVersionUID = 1L

        /** The picture actions of an account's menu: change, take or delete it, or select or take one. */
        @JvmStatic
        fun imageActionLabels(context: Context?, extra: AccountExtra?): ArrayList<String?> {
            val labels = ArrayList<String?>()
            if (context == null) return labels
            if (extra?.imagePath != null) {
                labels.add(context.getString(R.string.common_action_change_picture))
                labels.add(context.getString(R.string.common_action_take_picture))
                labels.add(context.getString(R.string.common_action_delete_picture))
            } else {
                labels.add(context.getString(R.string.common_action_select_picture))
                labels.add(context.getString(R.string.common_action_take_picture))
            }
            return labels
        }
    }
}
