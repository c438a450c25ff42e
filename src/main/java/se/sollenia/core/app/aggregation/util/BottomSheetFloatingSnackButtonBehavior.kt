/*
 * Switches a button at the bottom of a CoordinatorLayout between full width and floating, based on
 * a RecyclerView or NestedScrollView it depends on. layoutDependsOn adopts the child as sheetView
 * and hooks one shared scroll listener into each scrolling dependency. Every scroll, layout pass
 * and dependency change then runs onDependentViewChanged, which measures where the visible content
 * ends and flips expanded when the floating button would crowd it. A flip starts a ChangeBounds
 * transition and rewrites the layout params. Layout params attached before metrics are known wait
 * in pendingParams until updateMetrics applies them.
 */
package se.sollenia.core.app.aggregation.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.melsanor.apputils.appcompat.ui.Expandable
import com.melsanor.apputils.common.ui.Callbacks
import views.ViewBindings
import se.sollenia.ungdom.R
import threading.MainThread

/**
 * A behavior for an expandable snack button shown below a [RecyclerView] or [NestedScrollView].
 *
 * Expands the button to full width when it would come too close to the end of the scrolling content,
 * and lets it float otherwise.
 */
@Suppress("LeakingThis")
@SuppressLint("SupportAnnotationUsage")
open class BottomSheetFloatingSnackButtonBehavior<V>() : CoordinatorLayout.Behavior<V>() where V : View, V : Expandable {

    /**
     * The child this behavior manages. layoutDependsOn sets it, and the scroll listener requires
     * it to be non-null.
     */
    var sheetView: V? = null
    /**
     * Once true, updateMetrics returns at once, so values read from XML attributes in the
     * constructor are not overwritten by the 16dp defaults on later layout calls.
     */
    private var metricsReady = false
    /**
     * Params received before metrics are ready. updateMetrics applies them, and detaching clears
     * them.
     */
    private var pendingParams: CoordinatorLayout.LayoutParams? = null

    init {
        // Touches RecyclerView so that a missing class fails on creation.
        try {
            RecyclerView.NO_POSITION
        } catch (e: ClassNotFoundException) {
            throw ClassNotFoundException("RecyclerView must be on the runtime classpath to use this behavior")
        }
    }

    private val scrollListener = ScrollListener()
    /**
     * Built on first use without synchronization. It animates only the bounds of scrolling views
     * and, when it ends, passes the expanded state to the sheet view through
     * BehaviorTransitionListener.
     */
    private val transition: Lazy<Transition> = lazy(LazyThreadSafetyMode.NONE) {
        ChangeBounds().apply {
            duration = 100
            addTarget(RecyclerView::class.java)
            addTarget(ListView::class.java)
            addTarget(NestedScrollView::class.java)
            addListener(BehaviorTransitionListener(this@BottomSheetFloatingSnackButtonBehavior))
        }
    }

    /**
     * Reused buffer for getLocationOnScreen, where index 1 holds the y coordinate on screen.
     */
    private val screenLocation = IntArray(2)

    /**
     * Whether the [sheetView] is shown expanded to full width at the bottom.
     */
    var expanded = true

    /** Bottom margin in pixels while floating. */
    private var bottomMargin = 0

    /** Start margin in pixels while floating. */
    private var startMargin = 0

    /** End margin in pixels while floating. */
    private var endMargin = 0

    /**
     * Smallest gap in pixels between the button and the end of the content that keeps the button floating.
     */
    private var snackThreshold = 0

    @Suppress("UsePropertyAccessSyntax")
    constructor(context: Context, attrs: AttributeSet) : this() {
        // Runs first so the 16dp defaults serve as fallbacks for any attribute the layout leaves
        // out.
        updateMetrics(context)

        // Attributes are read by index into the styleable array: 0 is the bottom margin, 2 start,
        // 1 end, 4 the threshold and 3 the transition duration.
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomSheetFloatingSnackButtonBehavior_Layout,
            0,
            0
        )

        bottomMargin = ta.getDimensionPixelOffset(
            0,
            bottomMargin
        )
        sheetView?.apply {
            Callbacks.requestLayout(this)
        }

        startMargin = ta.getDimensionPixelOffset(
            2,
            startMargin
        )
        sheetView?.apply {
            Callbacks.requestLayout(this)
        }

        endMargin = ta.getDimensionPixelOffset(
            1,
            startMargin
        )
        sheetView?.apply {
            Callbacks.requestLayout(this)
        }

        snackThreshold = ta.getDimensionPixelOffset(
            4,
            snackThreshold
        )
        // Reading transition.value here builds the ChangeBounds early, and a missing duration
        // attribute keeps the 100 ms set in its initializer.
        transition.value.setDuration(
            ta.getInt(
                3,
                transition.value.duration.toInt()
            ).toLong()
        )
        ta.recycle()
    }

    /**
     * CoordinatorLayout calls this for each sibling. Besides giving its answer, it records the
     * child as sheetView and attaches scroll listening. Only RecyclerView and NestedScrollView
     * count as dependencies.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // Set metrics
        updateMetrics(parent.context)

        // Set sheet view
        if (sheetView != child) {
            sheetView = child
            // A newly adopted child gets the current flag at once, so its look matches the layout
            // params.
            sheetView?.setExpanded(expanded)
        }

        if (dependency is RecyclerView) {
            // Removing the listener first keeps repeated calls from registering the shared
            // listener twice on the same RecyclerView.
            dependency.removeOnScrollListener(scrollListener)
            dependency.addOnScrollListener(scrollListener)
            return true
        }

        if (dependency is NestedScrollView) {
            // NestedScrollView holds a single listener, so this replaces any other one set on it.
            dependency.setOnScrollChangeListener(scrollListener)
            return true
        }

        return false
    }

    /**
     * Params can arrive before any Context has produced metrics, so they are kept and applied only
     * once metricsReady is true.
     */
    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
        pendingParams = params
        if (metricsReady) applyLayoutParams(params)
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        val coordinatorLayout = parent

        val bottomSheet = child
        // Layout params must not change while the child is being laid out, so the same call is
        // reposted to the main thread and this pass reports no change.
        if (bottomSheet.isInLayout) {
            MainThread.post(Runnable { onDependentViewChanged(coordinatorLayout, bottomSheet, dependency) })
            return false
        }

        val screenLocation = screenLocation
        parent.getLocationOnScreen(screenLocation)
        parent.getLocationOnScreen(screenLocation)
        val parentTop = screenLocation[1]
        val parentBottom = parentTop + parent.height
        // This equals the parent's top on screen. With no content found, the gap is parent height
        // minus child height minus bottom margin: for example 1000 - 150 - 48 = 802, so the button
        // floats unless translation forces expansion.
        var contentBottom = parentBottom - parent.height

        if (dependency is RecyclerView) {
            // A RecyclerView's children are only the views currently laid out, so its bottom-most
            // child marks where the visible content ends.
            val lastChild = dependency.children.maxByOrNull { it.bottom }
            if (lastChild != null) {
                lastChild.getLocationOnScreen(screenLocation)
                contentBottom = screenLocation[1] + lastChild.height
            }
        } else if (dependency is NestedScrollView && dependency.childCount != 0) {
            // Only the scroll view's first child is examined. If it is a non-empty ViewGroup, its
            // bottom-most direct child is used instead.
            val scrollChild = dependency.getChildAt(0)
            val lastContainerChild = if (scrollChild is ViewGroup && scrollChild.childCount != 0) {
                // Find the bottom most child in the container
                (0 until scrollChild.childCount)
                    .fold(scrollChild.getChildAt(0)) { lastChild, i ->
                        scrollChild.getChildAt(i).takeIf { it.bottom > lastChild.bottom } ?: lastChild
                    }
            } else {
                scrollChild
            }
            lastContainerChild.getLocationOnScreen(screenLocation)
            contentBottom = screenLocation[1] + lastContainerChild.height
        }

        // Expand when the floating button would come within the threshold of the end of the content
        val shouldExpand = (parentBottom - child.height - bottomMargin - contentBottom) <= snackThreshold || child.translationY < 0

        // Work happens only when the mode flips. For example, with parentBottom 2000, child 150,
        // bottomMargin 48 and threshold 48, content ending at 1760 leaves 42 and expands, while
        // content ending at 1700 leaves 102 and floats.
        if (expanded == shouldExpand) return false
        expanded = shouldExpand

        // Animate snack button between the non-floating/floating modes
        TransitionManager.beginDelayedTransition(coordinatorLayout, transition.value)

        val layoutParams = child.getLayoutParams() as CoordinatorLayout.LayoutParams

        // Content is collapsed up front only when switching to floating. Expanding is left to
        // BehaviorTransitionListener when the transition ends.
        if (!shouldExpand) child.setExpanded(false)
        applyLayoutParams(layoutParams)

        // Always false, because the child moves through its layout params and a later layout, not
        // by a change made here.
        return false
    }

    /**
     * Detaches the shared listener so a removed scroll view no longer drives this behavior.
     */
    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: V, dependency: View) {
        if (dependency is RecyclerView) {
            dependency.removeOnScrollListener(scrollListener)
        }

        if (dependency is NestedScrollView) {
            // The cast selects the NestedScrollView overload, since a bare null would be ambiguous
            // with View's own setOnScrollChangeListener.
            dependency.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        }
    }

    override fun onDetachedFromLayoutParams() {
        pendingParams = null
    }

    /**
     * Returning false leaves placement to CoordinatorLayout's default layout, which then sees any
     * params just changed.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // Re-evaluate the button against every dependency on layout.
        val dependencies = parent.getDependencies(child)
        for (view in dependencies) {
            onDependentViewChanged(parent, child, view)
        }
        return false
    }

    /**
     * Sets all three margins and the threshold to 16dp in pixels, then applies any params that
     * were attached early.
     */
    private fun updateMetrics(context: Context) {
        if (metricsReady) return

        val resources = context.resources
        bottomMargin = ViewBindings.dpToPx(resources, 16f)
        sheetView?.let { Callbacks.requestLayout(it) }
        startMargin = ViewBindings.dpToPx(resources, 16f)
        sheetView?.let { Callbacks.requestLayout(it) }
        endMargin = ViewBindings.dpToPx(resources, 16f)
        sheetView?.let { Callbacks.requestLayout(it) }
        snackThreshold = ViewBindings.dpToPx(resources, 16f)

        metricsReady = true
        pendingParams?.let { applyLayoutParams(it) }
    }

    /**
     * The width is always match parent at the bottom, and only the margins tell the modes apart.
     * For example, 16dp at density 3 gives the floating button 48px on start, end and bottom, and
     * 0 when expanded.
     */
    private fun applyLayoutParams(layoutParams: CoordinatorLayout.LayoutParams) {
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = MATCH_PARENT
        if (expanded) {
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            layoutParams.bottomMargin = 0
        } else {
            layoutParams.marginStart = startMargin
            layoutParams.marginEnd = endMargin
            layoutParams.bottomMargin = bottomMargin
        }

        // Resolves marginStart and marginEnd into left and right margins for the current layout
        // direction, so the new values take effect.
        layoutParams.resolveLayoutDirection(layoutParams.layoutDirection)

        sheetView?.let { Callbacks.requestLayout(it) }
    }

    /**
     * Turns scroll callbacks from either view type into an onDependentViewChanged call. It expects
     * the scroll view's direct parent to be the CoordinatorLayout and a sheetView to be set
     * already.
     */
    private inner class ScrollListener : RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onDependentViewChanged(
                recyclerView.parent as CoordinatorLayout,
                this@BottomSheetFloatingSnackButtonBehavior.sheetView!!,
                recyclerView
            )
        }

        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            onDependentViewChanged(
                v.parent as CoordinatorLayout,
                this@BottomSheetFloatingSnackButtonBehavior.sheetView!!,
                v
            )
        }
    }
}
