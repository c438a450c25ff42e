package cards

import androidx.viewpager.widget.ViewPager
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.accounts.details.cardservices.CardServicesFragment

/** Shows the settings of the card on the selected page: the cached list, else a fresh load (the presenter decides). */
class CardPageChangeListener(private val fragment: CardServicesFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        fragment.presenter.setCardActive(fragment.accountCards[position] as Card, false)
    }
}
