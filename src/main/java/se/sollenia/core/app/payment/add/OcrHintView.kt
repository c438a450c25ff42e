/*
 * Draws a corner-bracket frame around a hint text and moves that frame toward the scan area as a
 * bottom sheet's slideOffset goes negative. onLayout fixes hintBounds, the resting frame
 * rectangle. The attached Behavior reads the sheet offset and writes scanAreaBounds, progress and
 * several alphas. Each progress assignment runs updateHintPosition, which recomputes the drawable
 * bounds and the text position between the two rectangles and then invalidates so onDraw paints
 * the frame. The Behavior also fades the scan-area sibling views in as the frame fades out.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding2.PersonalisedContentBinding
import com.google.android.material.appbar.AppBarLayout
import util.ContextUtils
import drawable.CornerBracketDrawable
import encode.MultiFormatEncoder
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.ungdom.R
import app.util.ViewUtils
import views.ViewBindings

class OcrHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    /**
     * The view's own size at the origin, refilled on every layout and used only as the container
     * for Gravity.apply.
     */
    private val frameBounds = Rect()
    /**
     * Resting frame rectangle and the start point of every interpolation; it is valid only after
     * the first onLayout.
     */
    private val hintBounds = Rect()
    /**
     * Target rectangle in this view's coordinates, written by Behavior; an empty rect means there
     * is no target and the frame stays at hintBounds.
     */
    private val scanAreaBounds = Rect()

    private val frameDrawable: CornerBracketDrawable
    private val hintTextHolder: PersonalisedContentBinding

    /**
     * 0 keeps the frame at hintBounds and 1 puts it at the target; every assignment repositions
     * and redraws, even if the value is unchanged.
     */
    var progress = 0f
        set(value) {
            field = value
            updateHintPosition()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ocr_hint, this)
        val hintText: TextView? = ViewBindings.findChildViewById(this, R.id.ocrHintText)
        // Construction fails here, with the resource name, if the inflated layout lacks the hint
        // text.
        if (hintText == null) {
            val resourceName = resources.getResourceName(R.id.ocrHintText)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        hintTextHolder = PersonalisedContentBinding(this, hintText, 1)
        // FrameLayout skips onDraw by default, so without this call the frame drawable would never
        // be painted.
        setWillNotDraw(false)
        frameDrawable = CornerBracketDrawable(context)
    }

    private fun updateHintPosition() {
        val fraction = progress
        // When progress is 0, or when there is no scan area, dstRect is hintBounds, so both
        // endpoints of each lerp are the same rectangle.
        val hideFrameTransition = fraction == 0f
        val shrinkToFit = !hideFrameTransition and !scanAreaBounds.isEmpty
        val dstRect = if (shrinkToFit) scanAreaBounds else hintBounds
        val left = kotlinx.coroutines.internal.AppHelpers.lerp(fraction, hintBounds.left, dstRect.left)
        val top = kotlinx.coroutines.internal.AppHelpers.lerp(fraction, hintBounds.top, dstRect.top)
        val right = kotlinx.coroutines.internal.AppHelpers.lerp(fraction, hintBounds.right, dstRect.right)
        val bottom = kotlinx.coroutines.internal.AppHelpers.lerp(fraction, hintBounds.bottom, dstRect.bottom)
        frameDrawable.setBounds(left, top, right, bottom)

        // Center the hint text vertically inside the frame
        val textSpace = bottom - top - hintTextHolder.textView.height
        // Uses integer division, e.g. top 40, bottom 240 and text height 50 give textSpace 150 and
        // y = 40 + 75 = 115.
        hintTextHolder.textView.y = (top + (textSpace / 2)).toFloat()

        invalidate()
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        // A fresh Behavior is created on each call; it holds no state of its own.
        return OcrHintView.Behavior()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Children are dispatched after onDraw, so the hint text is painted over the frame.
        frameDrawable.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        frameBounds[0, 0, right - left] = bottom - top
        // These two values are passed to Gravity.apply as the width and height of hintBounds,
        // giving a 180dp by 40dp box centred horizontally at the top, shifted down by paddingTop.
        val horizontalMargin = ViewBindings.dpToPx(context.resources, 180f)
        val verticalMargin = ViewBindings.dpToPx(context.resources, 40f)
        Gravity.apply(Gravity.CENTER_HORIZONTAL or Gravity.TOP, horizontalMargin, verticalMargin, frameBounds, 0, paddingTop, hintBounds)
        // hintBounds may have moved, so the frame is recomputed before the next draw.
        updateHintPosition()
    }

    fun setFrameAlpha(alpha: Float) {
        // Maps 0..1 opacity to the drawable's 0..255 range, e.g. 0.5 gives 127.5 before rounding.
        frameDrawable.alpha = MultiFormatEncoder.roundFloat(255 * alpha)
        invalidate()
    }

    class Behavior : CoordinatorLayout.Behavior<OcrHintView> {

        constructor() : super()

        override fun layoutDependsOn(parent: CoordinatorLayout, child: OcrHintView, dependency: View): Boolean {
            // Reacts to the app bar, for vertical placement, and to the sheet, for the animation.
            return (dependency is AppBarLayout) or (dependency is NestedScrollView)
        }

        override fun onDependentViewChanged(parent: CoordinatorLayout, child: OcrHintView, dependency: View): Boolean {
            val ocrHintText = child
            if (dependency is AppBarLayout) {
                val hintTextLayoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
                // Keeps this view just below the app bar; this branch still returns false.
                hintTextLayoutParams.topMargin = dependency.bottom
            } else if (dependency is NestedScrollView) {
                // Both casts throw if the scroll view is not a CoordinatorLayout child driven by
                // SnappingBottomSheetBehavior.
                val sheetBehavior = dependency.layoutParams.let {
                    ((it as? CoordinatorLayout.LayoutParams)
                        ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")).behavior
                }.let {
                    (it as? SnappingBottomSheetBehavior<*>) ?: throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                }
                var progress: Float
                var iconAlpha: Float
                var textAlpha = 1f
                // At or above rest the frame stays put, the scan views are hidden and the text
                // fades with the offset, e.g. 0.4 gives textAlpha 0.6.
                if (sheetBehavior.slideOffset >= 0) {
                    progress = 0f
                    iconAlpha = 0f
                    textAlpha -= sheetBehavior.slideOffset
                } else {
                    // Below rest, for example an offset of -0.5 gives t 0.625, progress 0.625 and
                    // iconAlpha 0. An offset of -1 gives t 1.25, progress 1 and iconAlpha 1, so
                    // the scan views fade in only for offsets between -0.8 and -1.
                    val t = -sheetBehavior.slideOffset * 1.25f
                    iconAlpha = ContextUtils.clamp(t - 1, 0f, 0.25f) / 0.25f
                    progress = ContextUtils.clamp(t, 0f, 1f)
                }
                // Any negative offset counts as a change, so the scan-area bounds are refreshed
                // while the sheet is below rest; the result tells CoordinatorLayout whether this
                // child changed.
                val changed = (progress != ocrHintText.progress) or (sheetBehavior.slideOffset < 0) or
                    (textAlpha != ocrHintText.alpha)
                if (changed) {
                    val scanArea = parent.findViewById<View>(R.id.scanArea)
                    val scanAreaOverlay = parent.findViewById<View>(R.id.scanAreaOverlay)
                    val hintText = parent.findViewById<View>(R.id.hintText)
                    if (scanArea != null && scanAreaOverlay != null && hintText != null) {
                        // Subtracts this view's top so the rect is expressed in this view's
                        // coordinates, the same ones used by the frame drawable.
                        val verticalDiff = ViewUtils.getOffsetY(scanArea, parent) - ocrHintText.top
                        val horizontalDiff = ViewUtils.getOffsetX(scanArea, parent)
                        ocrHintText.scanAreaBounds.set(
                            /* left = */ horizontalDiff,
                            /* top = */ verticalDiff,
                            /* right = */ horizontalDiff + scanArea.width,
                            /* bottom = */ verticalDiff + scanArea.height
                        )
                        // These views fade in while the frame fades out through setFrameAlpha(1 -
                        // iconAlpha).
                        scanArea.alpha = iconAlpha
                        hintText.alpha = iconAlpha
                        scanAreaOverlay.alpha = iconAlpha
                    } else {
                        // If any of these views is missing, the rect is emptied, so
                        // updateHintPosition keeps the frame at hintBounds.
                        ocrHintText.scanAreaBounds.set(0, 0, 0, 0)
                    }
                    // Must follow the scanAreaBounds update, because this setter immediately
                    // recomputes the frame from it.
                    ocrHintText.progress = progress
                    ocrHintText.setFrameAlpha(1 - iconAlpha)
                    ocrHintText.alpha = textAlpha
                    val inverted = 1 - progress
                    // The view is clickable unless progress is exactly 1; text opacity falls
                    // quadratically, e.g. progress 0.5 gives 0.25.
                    ocrHintText.isClickable = inverted * inverted != 0f
                    ocrHintText.hintTextHolder.textView.alpha = inverted * inverted
                }
                return changed
            }
            return false
        }
    }
}

/** The hint text that the holder keeps in its list field. */
private val PersonalisedContentBinding.textView get() = list as TextView
