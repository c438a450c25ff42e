package se.sollenia.feature.tools.settings.disclaimer

import androidx.fragment.app.Fragment

/** The legal and security screen that the tools list opens; a plain screen as yet. */
class LegalAndSecurityFragment : Fragment()
