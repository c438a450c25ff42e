/*
 * Checks how failures and secure-message kinds are turned into analytics attribute values. A
 * MasError is reported by its error code's text, or "unknown" when it has no code. Any other
 * throwable is reported by its simple class name.
 */
package se.sollenia.analytics.trackers

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import java.io.IOException

class AlroLiaAnalyticsTest {

    @Test
    fun aFailedSendIsReportedByItsBackendCodeElseByItsKind() {
        val code = MasErrorCode.values().first()
        assertEquals(code.toString(), AlroLiaAnalytics.errorValue(MasError("t", "m", code)))
        assertEquals("unknown", AlroLiaAnalytics.errorValue(MasError("t", "m")))
        assertEquals("IOException", AlroLiaAnalytics.errorValue(IOException("offline")))
    }

    @Test
    fun messageKindsHaveTheirOwnAttributeValues() {
        assertEquals("new-message", AlroLiaAnalytics.SecureMessageType.attributeValue(AlroLiaAnalytics.SecureMessageType.NEW_MESSAGE))
        assertEquals("reply", AlroLiaAnalytics.SecureMessageType.attributeValue(AlroLiaAnalytics.SecureMessageType.REPLY))
    }
}
