package offline

import urls.UrlProvider

/** The URL provider while offline mode serves requests from the offline store. */
class OfflineUrlProvider : UrlProvider()
