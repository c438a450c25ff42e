package se.sollenia.liquiditydiagram

import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/** The liquidity diagram; opened from the overview with no account chosen (null). */
@Parcelize
data class LiquidityDiagramScreen(val accountId: String?) : Screen
