package se.sollenia.accounts.details.cardservices.mvp

/** The card service page's view: CardServiceOpenPagePresenterImpl shows the page through the card services view. */
typealias CardServiceOpenPageView = CardServicesView
