package app

import androidx.fragment.app.Fragment
import features.FeatureComponent
import se.sollenia.core.app.main.BaseApplication

/** The feature component a fragment's screen takes its dependencies from: the application's. */
fun featureComponent(fragment: Fragment): FeatureComponent = BaseApplication.featureComponent(fragment.requireContext())
