/*
 * Draws divider strips between the rows of a vertical LinearLayoutManager list, with a
 * DividerDelegate choosing for each view holder a strip above the item (bit 1), below it (bit 2),
 * both or none. getItemOffsets reserves dividerSize pixels under items that need them. onDraw
 * paints each strip beneath the children in two layers: the opaque primary color across the full
 * width, then the secondary color inset by startPadding and endPadding.
 */
package app.ui.click3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.appcompat.ui.ColorsCompat
import encode.MathUtils
import views.ViewBindings
import se.sollenia.ungdom.R

class DividerDecoration(
	private val context: Context,
	private val dividerDelegate: DividerDelegate
) : RecyclerView.ItemDecoration() {

	/**
	 * The padding that is kept on the left/start when drawing the divider.
	 */
	var startPadding: Int = 0
	/**
	 * The padding that is kept on the right/end when drawing the divider.
	 */
	var endPadding: Int = 0

	private val paint: Paint = Paint()

	var dividerSize: Int

	/**
	 * Only setPrimaryColor writes it, so it stays opaque.
	 */
	private var primaryColor: Int = -0x1

	var secondaryColor: Int = 0

	init {
		val ss = context.obtainStyledAttributes(
			null as AttributeSet?,
			R.styleable.DividerDecoration,
			R.attr.bonDividerDecorationStyle,
			R.style.Widget_AppUtils_DividerDecoration)
		// Attribute index 2 is the size, falling back to ViewBindings.dpToPx of 1f; indices 0 and
		// 1 below are the primary and secondary colors.
		dividerSize = ss.getDimensionPixelSize(2, ViewBindings.dpToPx(context.resources, 1f))
		setPrimaryColor(ss.getColor(0, -0x1))
		secondaryColor = ss.getColor(1, -0x1000000)
		ss.recycle()
	}

	@SuppressLint("WrongConstant")
	@Override
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		outRect.setEmpty()
		val viewHolder = parent.findContainingViewHolder(view) ?: return

		val dividerType = dividerDelegate.getDividerType(viewHolder)
		// The next holder is looked up only for positions 0..(itemCount - 2); otherwise the next type
		// counts as 0.
		val nextViewHolder = if (viewHolder.bindingAdapterPosition in 0..(parent.adapter!!.itemCount - 2)) parent.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1) else null
		val nextDividerType: Int = if (nextViewHolder != null) dividerDelegate.getDividerType(nextViewHolder) else 0
		// An item gets bottom space when it draws its own strip below, or when the next item draws
		// a strip above, since that strip sits in this gap.
		if (dividerType and 2 != 0 || nextDividerType and 1 != 0) {
			outRect.set(0, 0, 0, dividerSize)
		}
	}

	@Override
	override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		val layoutManager = parent.layoutManager
		// Throws IllegalArgumentException for any other layout manager, or when it is not vertical.
		require(layoutManager is LinearLayoutManager)
		require(layoutManager.orientation == 1)
		val rtl = parent.layoutDirection == 1
		val childCount = parent.childCount
		for (i in 0 until childCount) {
			val child = parent.getChildAt(i)
			if (child.visibility != 0) {
				continue
			}
			val viewHolder = parent.findContainingViewHolder(child) ?: continue
			val dividerType = dividerDelegate.getDividerType(viewHolder)
			if (dividerType == 0) {
				continue
			}
			// For child.top 100, no translation and dividerSize 2, the strip above spans 98 to 100
			// and ends at the child's top edge.
			val top = (child.top + child.translationY) - dividerSize
			val bottom = child.top + child.translationY
			val left = child.left + child.translationX
			val right = child.right + child.translationX
			// In right-to-left layout the start side is on the right, so endPadding insets the
			// left edge and startPadding insets the right edge.
			val keepStart = if (rtl) left + this.endPadding else left + this.startPadding
			val keepEnd = if (rtl) right - this.startPadding else right - this.endPadding
			val alpha = child.alpha
			if (dividerType and 1 != 0) {
				paint.color = ColorsCompat.fade(primaryColor, alpha)
				canvas.drawRect(left, top, right, bottom, paint)
				paint.color = ColorsCompat.fade(secondaryColor, alpha)
				canvas.drawRect(keepStart, top, keepEnd, bottom, paint)
			}
			if (dividerType and 2 != 0) {
				// Shifting by height plus dividerSize puts the strip just below the child: with
				// height 50, the 98..100 strip becomes 150..152.
				val diff = child.height + dividerSize
				paint.color = ColorsCompat.fade(primaryColor, alpha)
				canvas.drawRect(left, top + diff, right, diff + bottom, paint)
				paint.color = ColorsCompat.fade(secondaryColor, alpha)
				canvas.drawRect(keepStart, diff + top, keepEnd, diff + bottom, paint)
			}
		}
	}

	@Override
	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit

	fun setPrimaryColor(color: Int) {
		require(Color.alpha(color) == 0xff) { "Divider background color cannot be translucent" }
		this.primaryColor = color
	}

	fun resetDividerSize() {
		// Sets the size to 0.5 dp in pixels; at density 2 that is 1.0 before MathUtils.roundToInt.
		dividerSize = MathUtils.roundToInt(TypedValue.applyDimension(1, 0.5f, context.resources.displayMetrics))
	}

	interface DividerDelegate {

		fun getDividerType(viewHolder: RecyclerView.ViewHolder): Int
	}
}
