/*
 * Checks that ContextFlagChecker reports the BankID app only once a package named com.bankid.bus
 * exists in Robolectric's package manager.
 */
package device.flag

import android.content.pm.PackageInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContextFlagCheckerTest {

    /** The check asks the device each time, so installing the BankID app later is seen. */
    @Test
    fun seesTheBankIdAppOnceInstalled() {
        val context = RuntimeEnvironment.getApplication()
        // Typed as the interface, so only its contract is used.
        val checker: BankIdInstallationChecker = ContextFlagChecker(context)
        assertFalse(checker.isInstalled())
        // Installed through the shadow of the context's package manager, with only the package
        // name set.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.bankid.bus" })
        assertTrue(checker.isInstalled())
    }
}
