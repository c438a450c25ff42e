package se.sollenia.core.app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's modal bottom sheets: a library bottom sheet dialog that the sheets fill
 * with their own view.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
