/*
 * Base activity that hosts a fragment container, checks the application's lock state on resume,
 * and routes navigation, dialogs and popups through one place. Fragment, dialog and pop requests
 * made while the activity is not resumed go into deferredFragmentTransactions. They are replayed
 * in onResumeFragments, which then sets resumed to true; onPause sets it back to false. onCreate
 * injects dependencies, sets the layout, the keyboard observer, the demo indicator and the
 * headless auth service fragment, and starts a lifecycle-bound session state collector. Error
 * dialogs go through showConfirmDialog, which chooses a logout dialog, an upgrade message or a
 * generic alert by the error identifier.
 */
package se.sollenia.core.app.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.util.Pair
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dialogs.DialogButtonListener
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import app.lorvevia.addfiles.DialogClickListener
import app.util.BaseFragment
import app.util.DemoMode
import app.di.AppComponent
import app.dialog.AlertDialogFragment
import app.dialog.DialogRequest
import app.dialog.MessageDialogFragment
import extensions.baseApplication
import insets.WindowInsetsHelper
import logout.LogoutReason
import events.AlertMessage
import app.lorvevia.navigation.BottomNavDestination
import app.lorvevia.navigation.BuntNavigator
import app.lorvevia.navigation.NavigationArgs
import ui.dialog.DemoDialogFragment
import ui.dialog.StyledDialogFragment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.wrapContext
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.KeyboardVisibilityListener
import se.sollenia.common.util.KeyboardVisibilityObserver
import se.sollenia.common.util.LocalizedLabels
import se.sollenia.core.app.authentication.DismissDispatcher
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.main.BaseApplication.AppLockState
import se.sollenia.core.app.misc.ActionListener
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.core.app.samsungpay.IdvActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra
import se.sollenia.core.util.SecureStorage
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import analytics.SessionSource
import usecase.GetSessionUseCase
import usecase.TriggerLogoutUseCase
import usecase.GetSessionStateUseCase

/**
 * Subclasses must supply getContentFragment and may override layoutResId, finishAndClose,
 * finishNow, onLockStateChecked, isLockable and applyOrientation. The lifecycle and navigation
 * methods marked final here cannot be replaced.
 */
abstract class LockableActivity : AppCompatActivity(), BuntNavigator, BuntNavigator.FragmentNavigator, BuntNavigator.DialogNavigator, BuntNavigator.ItemNavigator {
	companion object {
		const val DEFAULT_FLAG = 0
	}

	/**
	 * All injected fields are filled in onCreate by injectLockableActivity. Reading any of them
	 * before that throws UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var preferences: SebPreferences

	@Inject
	lateinit var engineeringPreferences: EngineeringPreferences

	@Inject
	lateinit var masAdapter: MasAdapter

	@Inject
	lateinit var errorMessageManager: ErrorMessageMapper

	@Inject
	lateinit var getSession: GetSessionUseCase

	@Inject
	lateinit var getSessionState: GetSessionStateUseCase

	@Inject
	lateinit var triggerLogout: TriggerLogoutUseCase

	@Inject
	lateinit var appLockSource: SessionSource

	/**
	 * onResume uses this to load the key chain and open the databases while the application is
	 * locked.
	 */
	@Inject
	lateinit var secureStorageRepository: DatabaseManager

	/** [getSession] under the name the SebId screen sets it by. */
	var sessionProvider: GetSessionUseCase
		get() = getSession
		set(value) { getSession = value }

	/**
	 * Set to true only at the end of onResumeFragments and to false in onPause. Every navigation
	 * method reads it to choose between committing now and queuing the request.
	 */
	var resumed = false
	/**
	 * Created in onCreate on a fresh start; otherwise looked up by the tag
	 * "auth_service_fragment", and it stays null if no fragment has that tag.
	 */
	var authServiceFragment: AuthServiceFragment? = null
	/**
	 * Created in onCreate and nulled in onDestroy. While it is null, adding or removing keyboard
	 * listeners does nothing.
	 */
	var softInputMonitor: KeyboardVisibilityObserver? = null
	var demoIndicator: View? = null
	/**
	 * Holds the latest generic alert from showConfirmDialog, so the next error can dismiss it
	 * first.
	 */
	var errorDialog: AlertDialogFragment? = null

	/**
	 * Each queued value is paired with a payload: push carries a FragmentTransaction, pushDialog
	 * carries a DialogRequest, and pop and popToRoot carry null. When replayed, updateRoot calls
	 * finishNow.
	 */
	enum class DeferredFragmentTransaction {
		push, pushDialog, pop, popToRoot, updateRoot
	}

	// Transactions queued while the activity is not resumed; replayed in onResumeFragments.
	val deferredFragmentTransactions = LinkedList<Pair<DeferredFragmentTransaction, *>>()
	/**
	 * An entry lives from showDialog until the dialog dismisses; at that point it is removed and
	 * its listener is called.
	 */
	val dialogDismissListeners: HashMap<AlertDialog, DialogInterface.OnDismissListener?> = HashMap()
	/**
	 * Holds the popups shown through showPopup until PopupDismissListener removes each one on
	 * dismissal.
	 */
	val popupWindows: ArrayList<ListPopupWindow> = ArrayList()
	var overflowPopup: MenuPopupHelper? = null
	/**
	 * Maps dialog fragments opened by showConfirmDialog to the caller's dismiss listener; null
	 * listeners are stored too.
	 */
	val fragmentDismissListeners: HashMap<DialogFragment, DialogInterface.OnDismissListener?> = HashMap()

	/**
	 * onResume uses this together with isTaskRoot: a lockable activity that is not the task root
	 * finishes when nobody is logged in. IdvActivity is exempt.
	 */
	open fun isLockable(): Boolean {
		return this !is IdvActivity
	}

	open fun isTaskRootRequired() = this !is IdvActivity

	/**
	 * The fragment hosted by this activity, or null if none has been added yet.
	 */
	abstract fun getContentFragment(): Fragment?

	/**
	 * subclasses can override if they have another root view
	 */
	@get:LayoutRes
	open val layoutResId: Int
		get() = R.layout.root_activity

	/**
	 * Reached from clearBackStack and from the replayed popToRoot step, after the back stack has
	 * been popped.
	 */
	open fun finishAndClose() {
		finish()
	}

	/**
	 * Reached only from the replayed updateRoot step.
	 */
	open fun finishNow() {
		finish()
	}

	/**
	 * Called from onResume once the lock state has been handled; subclasses can override.
	 */
	open fun onLockStateChecked() {}

	/**
	 * onCreate calls this before injection, so it may rely only on resources.
	 */
	open fun applyOrientation() {
		requestedOrientation = if (resources.getBoolean(R.bool.portrait_only)) {
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		} else {
			ActivityInfo.SCREEN_ORIENTATION_USER
		}
	}

	/**
	 * A null reason is replaced by a generic one. The logout use case is always invoked with false
	 * as its second argument.
	 */
	open fun logout(reason: LogoutReason?, clearSession: Boolean) {
		val logoutReason = reason ?: LogoutReason("Logout triggered from outside of Accounts Overview", null)
		triggerLogout(logoutReason, false)
	}

	/** Opens the contact (support) screen over this one as the support navigator's openSupport does, [dismissible] as the fragment navigation takes it (the login screen's contact button). */
	fun showContact(dismissible: Boolean) = navigateWithArgs(se.sollenia.core.app.navigation.SecondaryNavigator().supportFragment, NavigationArgs(null, dismissible, 0))

	/**
	 * Shows the indicator exactly when demo mode is on, whatever fragment is passed.
	 */
	fun refreshDemoIndicator(fragment: Fragment) {
		setDemoIndicatorVisible(DemoMode.isDemoMode())
	}

	fun setDemoIndicatorVisible(on: Boolean) {
		demoIndicator?.visibility = if (on) View.VISIBLE else View.GONE
	}

	/** navigateWithArgs under the name the company picker's dialog opens the picker by (DialogClickListener kind 4). */
	fun showFragment(fragment: Fragment, args: NavigationArgs) = navigateWithArgs(fragment, args)

	/**
	 * Bit 2 of priority selects a modal dialog. For example, priority 2 or 3 shows fragment as a
	 * DialogFragment (any other type throws ClassCastException), while priority 0 pushes it into
	 * fragment_container. A pushed fragment is tagged with the back stack size before the push, so
	 * with two entries the tag is "2", and its back stack entry is named args.text.
	 */
	final override fun navigateWithArgs(fragment: Fragment, args: NavigationArgs) {
		val fragmentManager = supportFragmentManager
		val transaction = fragmentManager.beginTransaction()

		// flag 2 marks a modal (dialog) navigation
		val isModal = (args.priority and 2) != 0
		if (isModal) {
			if (!resumed) {
				// Queuing a DemoDialogFragment first discards every dialog request already
				// waiting, so earlier deferred dialogs never appear.
				if (fragment is DemoDialogFragment) {
					hideProgress()
				}
				with(DeferredFragmentTransaction.pushDialog) {
					deferredFragmentTransactions.push(Pair(this, DialogRequest(transaction, args.text, fragment as DialogFragment)))
				}
			} else {
				(fragment as DialogFragment).show(transaction, args.text)
			}
		} else {
			if (args.dismissible) {
				// dismissible replaces whatever is in the container; otherwise the new fragment is
				// stacked on top and the old one stays attached underneath.
				transaction.replace(R.id.fragment_container, fragment, fragmentManager.backStackEntryCount.toString())
			} else {
				transaction.add(R.id.fragment_container, fragment, fragmentManager.backStackEntryCount.toString())
			}
			transaction.addToBackStack(args.text)
			if (!resumed) {
				with(DeferredFragmentTransaction.push) {
					deferredFragmentTransactions.push(Pair(this, transaction))
				}
			} else {
				transaction.commit()
			}
		}
	}

	/**
	 * Drains the queue oldest first, because requests are pushed at the head and polled from the
	 * tail. While it runs, resumed is still false, so any navigation triggered during replay is
	 * queued again and picked up by the same loop. Only after the queue is empty does direct
	 * committing resume.
	 */
	final override fun onResumeFragments() {
		super.onResumeFragments()
		val fragmentManager = supportFragmentManager
		while (!deferredFragmentTransactions.isEmpty()) {
			try {
				// The item is removed before it runs, so a failing item is dropped rather than
				// retried forever.
				val pair = deferredFragmentTransactions.pollLast()
				when (pair?.first) {
					DeferredFragmentTransaction.push ->
						(pair?.second as FragmentTransaction?)?.commit()

					DeferredFragmentTransaction.pop ->
						supportFragmentManager.popBackStackImmediate()

					DeferredFragmentTransaction.pushDialog -> {
						val dialogRequest = pair?.second as DialogRequest?
						dialogRequest?.callback?.show(dialogRequest.fragment, dialogRequest.tag)
					}

					DeferredFragmentTransaction.popToRoot -> {
						if (fragmentManager.backStackEntryCount > 0) {
							// Pops every entry, including the first, so the container is left with
							// only fragments that were never on the back stack.
							fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
						}
						this.finishAndClose()
					}

					DeferredFragmentTransaction.updateRoot ->
						this.finishNow()

					null -> {}
				}
				// Runs each replayed step to completion before the next one, so later pops see the
				// fragments that earlier pushes added.
				fragmentManager.executePendingTransactions()
			} catch (e: IllegalStateException) {
				// The exception is logged and draining continues with the next item.
				rn.TimberLog.log.e(e, "Failed to process deferred fragment transactions")
			}
		}
		resumed = true
	}

	/**
	 * Removes only queued dialog requests; queued pushes, pops and root operations stay in order.
	 */
	final override fun hideProgress() {
		val iter = deferredFragmentTransactions.iterator()
		while (iter.hasNext()) {
			if (iter.next().second is DialogRequest) {
				iter.remove()
			}
		}
	}

	/**
	 * Same modal and deferral rules as navigateWithArgs, except that a non-modal fragment is
	 * always added, never replaced. The pop enter animation is 0 (none), and popping slides the
	 * fragment out to the bottom.
	 */
	final override fun navigateWithArgsAndRequest(
		fragment: BaseFragment,
		args: NavigationArgs,
		enterAnim: Int,
		exitAnim: Int
	) {
		val fragmentManager = supportFragmentManager
		val transaction = fragmentManager.beginTransaction()

		val isModal = (args.priority and 2) != 0
		if (isModal) {
			if (!resumed) {
				if (fragment is DemoDialogFragment) {
					hideProgress()
				}
				with(DeferredFragmentTransaction.pushDialog) {
					deferredFragmentTransactions.push(Pair(this, DialogRequest(transaction, args.text, fragment as DialogFragment)))
				}
			} else {
				(fragment as DialogFragment).show(transaction, args.text)
			}
		} else {
			transaction.setCustomAnimations(enterAnim, exitAnim, 0, R.anim.slide_out_to_bottom_medium)
			transaction.add(R.id.fragment_container, fragment, fragmentManager.backStackEntryCount.toString())
			transaction.addToBackStack(args.text)
			if (!resumed) {
				with(DeferredFragmentTransaction.push) {
					deferredFragmentTransactions.push(Pair(this, transaction))
				}
			} else {
				transaction.commit()
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through a button. The negative label is
	 * left out when demo mode is restricted.
	 */
	fun showDemoModeDialog() {
		val context = baseContext
		val title = context.getString(R.string.demo)
		val message = context.getString(R.string.demo_mode_dialog_body)
		val positive = context.getString(R.string.demo_mode_dialog_positive)
		val negative = if (!DemoMode.isDemoRestricted()) {
			context.getString(R.string.demo_mode_dialog_negative)
		} else {
			null
		}

		val dialogFragment = StyledDialogFragment()
		val args = Bundle()
		args.putString("arg_title", title)
		args.putString("arg_message", message)
		args.putString("arg_positive", positive)
		if (negative != null) {
			args.putString("arg_negative", negative)
		}
		args.putInt("arg_image", R.drawable.ic_dialog_header_demo)
		dialogFragment.arguments = args
		dialogFragment.isCancelable = false

		dialogFragment.listener = object : StyledDialogFragment.DialogListener {
			override fun onPositive() {}

			// When nobody is logged in and demo mode is unrestricted, this leaves demo mode,
			// resets the seen flag, hides the indicator and clears the back stack, which also
			// finishes the activity through finishAndClose. When someone is logged in, it logs out
			// instead.
			override fun onNegative() {
				if (!baseApplication.isLoggedIn) {
					if (!DemoMode.isDemoRestricted()) {
						DemoMode.setDemoMode(false)
						preferences.seenDemoModeDialog = false
						setDemoIndicatorVisible(false)
						clearBackStack()
					}
				} else {
					logout(LogoutReason("Logged out via demo mode dialog", null), true)
				}
			}

			override fun onCancel() {}
		}
		dialogFragment.show(supportFragmentManager, null)
	}

	/**
	 * An invalidSession error resets the last picked company to an empty string before the error
	 * is mapped to labels and shown without a dismiss listener.
	 */
	final override fun showErrorDialog(
		fragment: Fragment?,
		error: MasError,
		listener: DialogInterface.OnClickListener?
	) {
		if (error.errorCode == MasErrorCode.invalidSession) {
			preferences.setLastCompanyPicked("")
		}
		val errorResult = errorMessageManager.toErrorResult(error)
		showConfirmDialog(fragment, errorResult, listener, null)
	}

	/**
	 * A deferred pop is replayed with popBackStackImmediate, whereas the resumed path schedules an
	 * asynchronous pop.
	 */
	override fun popBackStack() {
		// When resumed this pops a single fragment at once; otherwise the pop is deferred.
		if (!resumed) {
			with(DeferredFragmentTransaction.pop) {
				deferredFragmentTransactions.push(Pair(this, null))
			}
		} else {
			supportFragmentManager.popBackStack()
		}
	}

	fun removeKeyboardVisibilityListener(listener: KeyboardVisibilityListener) {
		softInputMonitor?.listeners?.remove(listener)
	}

	override fun showMessage(message: String) {
	}

	override fun navigateTo(destination: BottomNavDestination) {
	}

	override fun setViewState(view: View, state: Int, visible: Boolean) {
	}

	override fun startActivityForIntent(intent: Intent?) {
	}

	/** Told when a role's migration failed; the company picker reports to it. */
	interface MigrationErrorListener : ActionListener

	/** A migration error listener whose dialog opens the company picker again. */
	interface CompanyPickerListener : MigrationErrorListener

	fun interface ResultCallback {
		fun onSessionUpdate(alert: AlertMessage)
	}

	/**
	 * The wrapped context is the one passed to the framework, so every later resource and string
	 * lookup in this activity goes through what wrapContext returns.
	 */
	final override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(newBase.wrapContext())
	}

	/**
	 * Each touch while logged in stamps ActivityTimer with elapsedRealtime. That clock counts from
	 * boot and includes deep sleep, so changes to the wall clock do not affect it.
	 */
	final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		if (baseApplication.isLoggedIn) {
			ActivityTimer.lastActivityTime = SystemClock.elapsedRealtime()
		}
		if (!BuildConfigUtil.DEBUG && engineeringPreferences.logTouchEvents) {
		}
		if (!BuildConfigUtil.DEBUG && engineeringPreferences.showTouchIndicator) {
		}
		return super.dispatchTouchEvent(ev)
	}

	/**
	 * Pops to the root fragment and finishes via [LockableActivity.finishAndClose];
	 * deferred until the activity is resumed.
	 */
	final override fun clearBackStack() {
		// There are four cases. Resumed with entries: pop everything asynchronously, then
		// finishAndClose. Resumed with an empty stack: finishAndClose only. Not resumed: queue
		// popToRoot in either case, and the replay pops only when entries exist.
		val fragmentManager = supportFragmentManager
		val backStackCount = fragmentManager.backStackEntryCount
		if (backStackCount > 0) {
			if (resumed) {
				fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
				finishAndClose()
			} else {
				deferredFragmentTransactions.push(Pair(DeferredFragmentTransaction.popToRoot, null))
			}
		} else {
			if (resumed) {
				finishAndClose()
			} else {
				deferredFragmentTransactions.push(Pair(DeferredFragmentTransaction.popToRoot, null))
			}
		}
	}

	/**
	 * A content fragment implementing WebViewCallbacks gets the first chance; returning true
	 * consumes the press.
	 */
	override fun onBackPressed() {
		val contentFragment = getContentFragment()
		if (contentFragment is WebViewCallbacks && contentFragment.onBackPressed()) {
			return
		}
		super.onBackPressed()
	}

	@CallSuper
	public override fun onCreate(savedInstanceState: Bundle?) {
		// Injection must come before the next block because it reads errorMessageManager.
		super.onCreate(savedInstanceState)
		applyOrientation()
		(baseApplication.component as AppComponent).injectLockableActivity(this)

		// The file name comes from a string resource, so it can differ between configurations.
		// Messages are re-read on a plain background thread only when the mapper holds a different
		// name, so later activities reuse what is already loaded.
		val errorMessagesFileName = errorMessageManager.context.getString(R.string.error_messages_file_name)
		if (errorMessageManager.fileName != errorMessagesFileName) {
			errorMessageManager.fileName = errorMessagesFileName
			val messageMapper = errorMessageManager
			Thread { messageMapper.readMessages(errorMessagesFileName) }.start()
		}

		if (!BuildConfigUtil.DEBUG) {
			// FLAG_SECURE blocks screenshots and screen recording of this window in non-debug
			// builds.
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		}
		setContentView(layoutResId)
		// The first child of android.R.id.content is the root of layoutResId, which the keyboard
		// observer watches for layout changes.
		val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
		softInputMonitor = KeyboardVisibilityObserver(parentView).also {
			if (it.viewTreeObserver.isAlive) {
				it.viewTreeObserver.addOnGlobalLayoutListener(it.layoutListener)
			}
		}
		demoIndicator = findViewById<View>(R.id.demo_indicator).apply {
			setOnClickListener {
				showDemoModeDialog()
			}
		}
		// The adjust bits of softInputMode form a two-bit field: resize is 0x10, pan is 0x20 and
		// nothing is 0x30. Because this test checks only 0x20, both pan and nothing skip the
		// LockStateListener.
		if ((window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == 0) {
			addKeyboardVisibilityListener(LockStateListener(this))
		}

		// A non-null bundle means the activity is being recreated, so the indicator is restored
		// from the current demo mode.
		if (savedInstanceState != null) {
			if (DemoMode.isDemoMode()) {
				setDemoIndicatorVisible(true)
			}
		}
		val contentFragment = getContentFragment()
		// No content fragment means a fresh start. A headless AuthServiceFragment is added with
		// container id 0, so it gets no view and is found later only by its tag.
		if (contentFragment == null) {
			authServiceFragment = AuthServiceFragment().apply {
				arguments = Bundle()
			}
			with(supportFragmentManager.beginTransaction()) {
				add(0, authServiceFragment!!, "auth_service_fragment")
				commit()
			}
		} else {
			authServiceFragment = supportFragmentManager.findFragmentByTag("auth_service_fragment") as AuthServiceFragment?
		}

		ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.fragment_container), WindowInsetsHelper)

		if (!BuildConfigUtil.DEBUG) {
			if (engineeringPreferences.showTouchIndicator) {
			}
			if (engineeringPreferences.logTouchEvents) {
			}
		}

		// flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
		// collection on each start. lifecycleScope cancels the coroutine when the activity is
		// destroyed.
		lifecycleScope.launch {
			getSessionState()
				.flowWithLifecycle(lifecycle)
				.collect(SessionStateCollector(this@LockableActivity))
		}
	}

	fun addKeyboardVisibilityListener(listener: KeyboardVisibilityListener) {
		softInputMonitor?.listeners?.add(listener)
	}

	/**
	 * All three item navigator callbacks simply register or unregister a keyboard visibility
	 * listener on softInputMonitor.
	 */
	override fun showItemSheet(item: KeyboardVisibilityListener) = addKeyboardVisibilityListener(item)
	override fun showItemDetails(item: KeyboardVisibilityListener) = addKeyboardVisibilityListener(item)
	override fun onItemDetached(item: KeyboardVisibilityListener) = removeKeyboardVisibilityListener(item)

	/**
	 * The observer is detached only if its ViewTreeObserver is still alive. Its listeners are
	 * cleared either way.
	 */
	override fun onDestroy() {
		super.onDestroy()
		softInputMonitor?.let {
			if (it.viewTreeObserver.isAlive) {
				it.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener)
			}
			it.listeners.clear()
			softInputMonitor = null
		}
	}

	/**
	 * Up navigation is first offered to a content fragment implementing BackNavigationHandler;
	 * returning true consumes it.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			val contentFragment = getContentFragment()
			if (contentFragment is BackNavigationHandler && contentFragment.onCloseRequested()) {
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * From here until the next onResumeFragments, every navigation request is queued.
	 */
	override fun onPause() {
		super.onPause()
		resumed = false
	}

	/**
	 * The lock state is handled before super.onResume, so onLockStateChecked runs while resumed is
	 * still false and any navigation it starts is queued. Aborting finishes the activity without
	 * calling onLockStateChecked.
	 */
	override fun onResume() {
		when (baseApplication.appLockState) {
			AppLockState.Locked -> {
				// The key chain is loaded only once, while it is still null. A tampered load with
				// true is retried with false and saved. If that retry or openDatabases is still
				// tampered, a new key chain is created, the account extras are reset to an empty
				// sealed list, and the databases are opened again.
				secureStorageRepository.run {
					if (keyChain == null) {
						try {
							keyChain = try {
								secureStorage.loadKeyChain(this@LockableActivity, true)
							} catch (e: SecureStorage.TamperedKeyChainException) {
								secureStorage.loadKeyChain(this@LockableActivity, false).also {
									secureStorage.saveKeyChain(it)
								}
							}
							openDatabases(this@LockableActivity)
						} catch (e: SecureStorage.TamperedKeyChainException) {
							keyChain = secureStorage.createKeyChain()
							extrasState.value = AccountExtra.SealedAccountExtras(ArrayList())
							openDatabases(this@LockableActivity)
						}
					}
				}
				onLockStateChecked()
			}

			AppLockState.Aborting -> {
				finish()
			}

			AppLockState.Ignored, AppLockState.Unlocked -> {
				onLockStateChecked()
			}

			else -> {}
		}
		if (isLockable() && !isTaskRoot) {
			if (!baseApplication.isLoggedIn) {
				finish()
			}
		}
		super.onResume()
	}

	/**
	 * This replaces any dismiss listener already on the dialog. On dismissal the map entry is
	 * removed and the stored listener, if any, is called once.
	 */
	final override fun showDialog(
		dialog: AlertDialog,
		listener: DialogInterface.OnDismissListener?
	) {
		dialogDismissListeners[dialog] = listener
		dialog.setOnDismissListener { dismissed ->
			dialogDismissListeners.remove(dismissed as AlertDialog)?.onDismiss(dismissed)
		}
		dialog.show()
	}

	/**
	 * The popup is registered before it is shown, so a dismissal fired during show still finds it
	 * in the list.
	 */
	final override fun showPopup(popupWindow: ListPopupWindow) {
		popupWindows.add(popupWindow)
		popupWindow.setOnDismissListener(PopupDismissListener(this, popupWindow))
		popupWindow.show()
	}

	/**
	 * Holds the activity and the popup and does nothing but drop the popup from popupWindows.
	 */
	private class PopupDismissListener(private val activity: LockableActivity, private val window: ListPopupWindow) : PopupWindow.OnDismissListener {
		override fun onDismiss() {
			activity.popupWindows.remove(window)
		}
	}

	/**
	 * Shows a dialog letting the user know that the current company is blocked.
	 * If [showSwitchRole] is true, the positive button opens the [CompanyPickerFragment];
	 * the negative button logs the user out.
	 * The messages shown in the dialog are provided by the API.
	 */
	fun showLogoutDialog(sessionMessage: LocalizedLabels, showSwitchRole: Boolean): StyledDialogFragment {
		// The title and message come from the API labels and are skipped when null. The logout
		// label is always set, while the switch role label appears only when showSwitchRole is
		// true.
		val title = sessionMessage.getDisplayName(this)
		val msg = sessionMessage.getDescription(this)
		val negative = getString(R.string.logout)
		val positive: String? = if (showSwitchRole) { getString(R.string.menu_switch_role) } else null

		val dialogFragment = StyledDialogFragment()
		val dialogArgs = Bundle()
		title?.let { dialogArgs.putString("arg_title", it) }
		msg?.let { dialogArgs.putString("arg_message", it) }
		positive?.let { dialogArgs.putString("arg_positive", it) }
		negative?.let { dialogArgs.putString("arg_negative", it) }
		dialogArgs.putInt("arg_image", R.drawable.ic_dialog_header_warning)

		dialogFragment.arguments = dialogArgs
		dialogFragment.isCancelable = false

		dialogFragment.listener = object : StyledDialogFragment.DialogListener {
			// A session that already has a company opens the picker in switch mode; otherwise it
			// opens in pick mode. Either way it opens as a modal (priority 2), so it is deferred
			// while paused.
			override fun onPositive() {
				val session = getSession()
				val isSwitch = session?.company != null
				val fragment = if (isSwitch) {
					CompanyPickerFragment.Factory.newSwitchInstance(migrationErrorListener)
				} else {
					CompanyPickerFragment.Factory.newPickInstance(migrationErrorListener)
				}
				navigateWithArgs(fragment,
					NavigationArgs(getString(R.string.company_picker_title), true, 2))
			}

			override fun onNegative() {
				triggerLogout(LogoutReason("Logout from company blocked dialog", null), false)
			}

			override fun onCancel() {
			}
		}
		dialogFragment.show(supportFragmentManager, null)
		return dialogFragment
	}

	/**
	 * The steps run in a fixed order: the visibility check, then dismissal of the previous generic
	 * alert, then the null, destroyed and finishing guard. So a null errorResult still dismisses
	 * the old alert. The previous alert's dismissListener is cleared before dismissal so that its
	 * dismiss callback is not delivered.
	 */
	final override fun showConfirmDialog(
		fragment: Fragment?,
		errorResult: LocalizedLabels?,
		listener: DialogInterface.OnClickListener?,
		dismissListener: DialogInterface.OnDismissListener?
	) {
		// A fragment whose isVisible() returns false gets no dialog at all.
		if (fragment != null && !fragment.isVisible()) {
			rn.TimberLog.log.d("Error While not visible from method %s", Thread.currentThread().stackTrace[4])
			return
		}
		errorDialog?.let {
			it.dismissListener = null
			it.dismiss()
		}
		if (errorResult == null || isDestroyed || isFinishing) {
			return
		}

		// Company blocked offers switching role; only existing company blocked offers logout
		// alone. Both record the caller's dismiss listener against the returned fragment.
		if (errorResult.identifier == MasErrorCode.companyBlockedMessage.toString()) {
			fragmentDismissListeners[showLogoutDialog(errorResult, true)] = dismissListener
		} else if (errorResult.identifier == MasErrorCode.onlyExistingCompanyIsBlockedMessage.toString()) {
			fragmentDismissListeners[showLogoutDialog(errorResult, false)] = dismissListener
		} else if (errorResult.identifier == MasErrorCode.discontinuedAppVersion.toString()) {
			// The caller's dismissListener is not recorded in this branch, and errorDialog is left
			// unchanged.
			val dialog = MessageDialogFragment.newInstanceWithPositiveButton(
				errorResult.getDisplayName(this),
				errorResult.getDescription(this),
				getString(R.string.error_discontinued_app_version_upgrade),
				errorDialogListener
			)
			dialog.showForActivity(this, null)
		} else {
			// The generic alert is routed through navigateWithArgs as a modal with priority 2, so
			// it is queued as a pushDialog while the activity is paused.
			val dismissDispatcher = DismissDispatcher(this)
			val dialog = AlertDialogFragment()
			val dialogArgs = Bundle()
			dialogArgs.putString("title", errorResult.getDisplayName(this))
			dialogArgs.putString("text", errorResult.getDescription(this))
			dialog.arguments = dialogArgs
			dialog.clickListener = listener
			dialog.dismissListener = dismissDispatcher
			errorDialog = dialog
			val navigationArgs = NavigationArgs("Error dialog", true, 2)
			fragmentDismissListeners[dialog] = dismissListener
			navigateWithArgs(dialog, navigationArgs)
		}
	}

	/**
	 * Passed as the button listener of the discontinued version dialog.
	 */
	val errorDialogListener = DialogButtonListener(5, this)

	/**
	 * Handed to both CompanyPickerFragment factories in showLogoutDialog. onAction shows the
	 * migration error message and passes this same listener object into its DialogClickListener.
	 */
	val migrationErrorListener: CompanyPickerListener = object : CompanyPickerListener {
		override fun onAction() {
			MessageDialogFragment.newInstance(
				getString(R.string.status_title_migration_error),
				getString(R.string.status_description_migration_error),
				DialogClickListener(this@LockableActivity, 4, this)).showForActivity(this@LockableActivity, "")
		}
	}
}
