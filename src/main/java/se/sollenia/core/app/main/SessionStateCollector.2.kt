package se.sollenia.core.app.main

import app.util.DemoMode
import kotlinx.coroutines.flow.FlowCollector
import model.Session
import session.LockState

class SessionStateCollector<T>(private val activity: LockableActivity) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The value is cast unchecked, so emitting a type other than LockState throws
            // ClassCastException.
            when (val state = value as LockState) {
                is LockState.Active.Initialized -> {
                    val model = state.session
                    onInitialized(model)
                }
                is LockState.LoggedOut, is LockState.Expired -> {
                    onAlert(state)
                }
                else -> {
                }
            }
        }

        private fun onInitialized(model: Session) {

            // The flag limits the dialog to once until onAlert or leaving demo mode resets it.
            if (DemoMode.isDemoMode() && (!activity.engineeringPreferences.suppressDemoModeDialog) && !activity.preferences.seenDemoModeDialog) {
                activity.showDemoModeDialog()
                activity.preferences.seenDemoModeDialog = true
            }
        }

        private fun onAlert(alertMessage: LockState) {
            activity.preferences.seenDemoModeDialog = false
            activity.setDemoIndicatorVisible(false)
            // A non-root activity is closed outright on session loss.
            if(activity.isTaskRootRequired() && !activity.isTaskRoot) {
                activity.finish()
            }

            // dismiss all currently showing dialog windows
            val dialogIterator = activity.dialogDismissListeners.entries.iterator()
            while (dialogIterator.hasNext()) {
                val (key, _) = dialogIterator.next()
                // Entries whose dialog is no longer showing are removed here; showing ones are
                // dismissed and left to their own dismiss listener.
                when {
                    key.isShowing -> key.dismiss()
                    else -> dialogIterator.remove()
                }
            }

            // dismiss all currently showing popup windows
            for (windows in activity.popupWindows) {
                windows.dismiss()
            }
            // The list is cleared in one step after all popups have been dismissed.
            activity.popupWindows.clear()

            // dismiss the currently showing overflow popup window
            activity.overflowPopup?.run {
                dismiss()
                activity.overflowPopup = null
            }

            // dismiss all currently showing fragment dialogs
            for (fragment in activity.fragmentDismissListeners.keys) {
                fragment.f7()
            }
            // The map is cleared after the loop so it is never modified while being iterated.
            activity.fragmentDismissListeners.clear()
        }
    }
