package se.sollenia.feature.tools.dates

import androidx.fragment.app.Fragment

/** The important dates screen that the tools list opens; a plain screen as yet. */
class ImportantDatesFragment : Fragment()
