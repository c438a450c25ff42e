package se.sollenia.core.app.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import navigation.showFragment
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment
import se.sollenia.support.medallia.MedalliaWebFragment
import se.sollenia.support.support.SupportFragment

/** The navigation of the support screens: contact, guides, the feedback form and the secure messages. */
class SecondaryNavigator : AppNavigator.SupportNavigator {
    override fun openSupportChat(source: FragmentActivity) = source.showFragment(AlroLiaThreadsFragment())

    override fun openSupport(source: FragmentActivity) = source.showFragment(supportFragment)

    override fun getSupportFragment() = SupportFragment()

    /** The article is the customer service guide of that id. */
    override fun openSupportArticle(source: FragmentActivity, articleId: String) =
        source.showFragment(GuideDetailsFragment.newInstance(articleId.toInt(), ""))

    /** The topic is the address of the feedback form, shown in a web view. */
    override fun openSupportTopic(source: FragmentActivity, topic: String) =
        source.showFragment(MedalliaWebFragment().apply { arguments = bundleOf("url" to topic) })
}
