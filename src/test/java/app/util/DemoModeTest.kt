/*
 * Exercises DemoMode's global switches, backed by DemoModePrefs. The field initializer installs
 * the prefs into DemoMode.preferences, and tearDown resets both that and AppHelpers.demoMode, so
 * no state carries over into the next test.
 */
package app.util

import app.prefs.DemoModePrefs

import kotlinx.coroutines.internal.AppHelpers

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DemoModeTest {
    private val prefs = DemoModePrefs(RuntimeEnvironment.getApplication()).also { DemoMode.preferences = it }

    @After
    fun tearDown() {
        AppHelpers.demoMode = false
        DemoMode.preferences = null
    }

    @Test
    fun demoSwitchedOnForTheRunEndsWhenSwitchedOff() {
        assertFalse(DemoMode.isEnabled())
        DemoMode.setEnabled(true)
        assertTrue(DemoMode.isDemoMode())
        assertFalse(DemoMode.isDemoRestricted())
        DemoMode.setDemoMode(false)
        assertFalse(DemoMode.isActive())
    }

    @Test
    fun persistentDemoStaysOnAndCannotBeLeftFromTheDialogs() {
        prefs.persistentDemoMode = true
        // The persistent flag is stored, since a second DemoModePrefs instance reads it back.
        assertTrue(DemoModePrefs(RuntimeEnvironment.getApplication()).isDemoModeEnabled)
        // With persistent demo set, setEnabled(false) leaves demo on.
        DemoMode.setEnabled(false)
        assertTrue(DemoMode.isEnabled())
        assertTrue(DemoMode.isDemoRestricted())
    }
}
