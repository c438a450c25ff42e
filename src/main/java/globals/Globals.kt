/*
 * Seven process-wide slots for shared services, each null until assigned; @JvmField makes each a
 * plain static field for Java callers, so a read before assignment sees null.
 */
package globals

import app.accountformat.FeatureController
import app.di.providers.AppContextProvider
import app.ui.binding.AppDependencies
import helpers.AppStateHolder
import helpers.TimeHelper
import se.sollenia.core.app.main.GlobalErrorHandler
import se.sollenia.core.app.main.GlobalSessionHandler

/** The application's global settings, which BaseApplication fills in at start. */
object Globals {
    /**
     * Every slot is a public var, so any caller may replace it later.
     */
    @JvmField var appState: AppStateHolder? = null
    @JvmField var contextProvider: AppContextProvider? = null
    @JvmField var featureController: FeatureController? = null
    @JvmField var serviceRegistry: AppDependencies.ServiceRegistry? = null
    @JvmField var timeHelper: TimeHelper? = null
    @JvmField var sessionHandler: GlobalSessionHandler? = null
    @JvmField var errorHandler: GlobalErrorHandler? = null
}
