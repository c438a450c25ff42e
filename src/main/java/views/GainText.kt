package views

import android.widget.TextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import se.sollenia.ungdom.R

/**
 * Shows [gain], a change in per cent, with its sign and two decimals ("+4,20 %"), green when it
 * rose and red when it fell; an unknown gain shows a dash.
 */
fun TextView.bindGain(gain: BigDecimal?) {
    if (gain == null) {
        text = "–"
        setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        return
    }
    val format = NumberFormat.getNumberInstance(Locale("sv", "SE")).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    text = (if (gain.signum() > 0) "+" else "") + format.format(gain) + " %"
    val color = when (gain.signum()) {
        1 -> R.color.green2
        -1 -> R.color.red
        else -> R.color.text_primary
    }
    setTextColor(ContextCompat.getColor(context, color))
}
