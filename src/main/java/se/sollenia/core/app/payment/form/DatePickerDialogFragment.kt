/*
 * Shows a bottom sheet calendar in which the user picks a payment date. onCreate builds, once, a
 * flat list of day cells for 13 months starting with the current one, padding each month with
 * empty cells to whole Monday-to-Sunday weeks. onViewCreated lays that list out in a seven-column
 * grid, whose decoration reserves a band above each month's first row and draws the month label
 * there. Which days can be picked comes from dayStateProvider, and the preselected date from the
 * "pickedDate" argument. The host found in onAttach is told of dismissal through
 * DatePickerListener.
 */
package se.sollenia.core.app.payment.form

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import a6.ViewBindings
import compat.ResourceHelper
import app.ui.binding2.IskTaxWarningBinding
import app.listeners.MultiListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.onboarding.SwitchingClickListener
import se.sollenia.core.app.ui.BaseBottomSheetFragment
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.ungdom.R
import app.util.Formats
import app.util.startOfDay

class DatePickerDialogFragment : BaseBottomSheetFragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, so the view must exist before that
     * call.
     */
    var binding: IskTaxWarningBinding? = null

    var pickedDate: Date? = null
    var listener: DatePickerListener? = null
    var dayStateProvider: DayStateProvider? = null
    lateinit var adapter: DayAdapter
    /**
     * Filled only in onCreate; the adapter reads it with !!, so it must be built before the list
     * is bound.
     */
    var days: MutableList<DayItem>? = null
    /**
     * Index in days of the cell matching pickedDate, used for the initial scroll. It stays 0, the
     * first cell, when no date is picked or the date falls outside the 13 months built.
     */
    var pickedPosition: Int = defaultPosition

    /** Posts the dismissal that follows a picked day (SwitchingClickListener 5). */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The listener cast throws ClassCastException if the parent fragment, or the context when
     * there is no parent, does not implement DatePickerListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefer parent fragment as listener.
        listener = if (parentFragment != null) {
            parentFragment as DatePickerListener
        } else {
            context as DatePickerListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve selected date.
        val args = arguments
        if (args != null) {
            pickedDate = args.getSerializable("pickedDate") as Date?
        }

        // setStyle runs here, before the dialog is created, so the translucent bottom sheet theme
        // applies to it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_TranslucentBottomSheetDialog)
        // Build full list of days to display, using empty days for month padding.
        days = ArrayList()
        val daysMonth = ArrayList<DayItem>()
        // currentDate marks today's cell. calendar starts on the current month and moves forward
        // one month per loop pass.
        val currentDate = BaseApplication.now()
        val calendar = Formats.createCalendar()
        calendar.time = BaseApplication.now()
        // Pinning calendar to the first of the month means the one-month step at the end of each
        // pass cannot skip a shorter month.
        calendar[Calendar.DAY_OF_MONTH] = 1
        val currentYear = calendar[Calendar.YEAR]
        // The range 0..12 is inclusive, so 13 months are built: the current one and the following
        // twelve.
        for (monthPos in 0..12) {

            daysMonth.clear()
            val visibleMonth = Formats.createCalendar()
            visibleMonth.time = calendar.time.startOfDay()
            // This only chooses the label format. Months in the current year get "MMM", later
            // years "MMM yyyy", both capitalized with dots removed.
            val showMonthLabel = currentYear == calendar[Calendar.YEAR]
            val payMonth = visibleMonth[Calendar.MONTH]
            val label = when {
                showMonthLabel -> Formats.capitalize(
                    Formats.getDateFormat("MMM").format(calendar.time)
                ).replace(".", "")

                else -> Formats.capitalize(
                    Formats.getDateFormat("MMM yyyy").format(calendar.time)
                ).replace(".", "")
            }
            // Pad front with empty days
            var dayPos = visibleMonth[Calendar.DAY_OF_WEEK]
            // Moves visibleMonth back to the Monday on or before the first of the month;
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. A month starting on Wednesday (4)
            // steps back 2 days, giving two padding cells. One starting on Sunday steps back 6,
            // and one starting on Monday steps back none.
            dayPos = when (dayPos) {
                Calendar.SUNDAY -> {
                    visibleMonth.add(Calendar.DATE, -(dayPos + 5))
                    dayPos + 5
                }

                else -> {
                    visibleMonth.add(Calendar.DATE, -(dayPos - 2))
                    dayPos - 2
                }
            }
            var first = true
            // Padding cells before the month are all marked as first row, so the header offset
            // covers the whole top row.
            while (visibleMonth[Calendar.MONTH] != payMonth) {
                daysMonth.add(
                    DayItem(
                        null,
                        "",
                        isToday = false,
                        enabled = false,
                        showMonthLabel = false,
                        isFirstRow = true,
                        monthLabel = label
                    )
                )
                visibleMonth.add(Calendar.DATE, 1)
            }
            // Add regular days for the current month.
            while (visibleMonth[Calendar.MONTH] == payMonth) {
                val date = visibleMonth.time
                val picked = pickedDate
                if (picked != null && kotlinx.coroutines.internal.ModelHelpers.isSameDay(date, picked)) {
                    // Earlier months' cells already in days plus this month's cells so far give
                    // the index the new cell is about to get.
                    pickedPosition = days!!.size + daysMonth.size
                }
                val dayLabel = visibleMonth[Calendar.DAY_OF_MONTH].toString()
                // The first seven cells of a month block, padding included, form its first row,
                // which gets the header band.
                val isFirstRow = daysMonth.size < 7
                val isToday = kotlinx.coroutines.internal.ModelHelpers.isSameDay(date, currentDate)
                // The payment form decides which days can be picked.
                val provider = dayStateProvider
                // The provider must be a MultiListener pair whose first element is the payment
                // form and whose second is the task with a non-null receiver; any other value
                // throws. With no provider, every day is disabled.
                val enabled = if (provider != null) {
                    val stateProvider = provider as MultiListener
                    val paymentForm = stateProvider.first as PaymentFormFragment
                    val task = stateProvider.second as SebTask
                    // The day's instant is turned into a zoned date-time in DateTimeUtils.zoneId.
                    // The last argument is true when the task's API model is a PCBW203.
                    paymentForm.bankDaysProvider.isAllowedAt(
                        ZonedDateTime.ofInstant(Instant.ofEpochMilli(date.time), DateTimeUtils.zoneId),
                        task.receiver!!,
                        task.apiModel is PCBW203
                    )
                } else {
                    false
                }
                // first is true only for the month's first real day, so that cell alone carries
                // the month label the decoration draws.
                daysMonth.add(
                    DayItem(
                        date,
                        dayLabel,
                        isToday,
                        enabled,
                        first,
                        isFirstRow,
                        monthLabel = label
                    )
                )
                visibleMonth.add(Calendar.DATE, 1)
                first = false
            }

            // Pad back with empty days.
            while (visibleMonth[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                // Back padding runs up to the next Monday, so each month block is a whole number
                // of weeks and the next month starts on a new grid row. A month ending on Sunday
                // gets no back padding.
                daysMonth.add(DayItem(null, "", false, false, false,false, null))
                visibleMonth.add(Calendar.DATE, 1)
            }

            // add days for Month
            days!!.addAll(daysMonth)

            // Step forward one month.
            calendar.add(Calendar.MONTH, 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_date_picker_dialog, container, false)
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
        // The list is looked up by hand, and an exception naming the resource is thrown when the
        // layout lacks it. The root must be a LinearLayout or the cast below fails.
        if (list == null) {
            val resourceName = view.resources.getResourceName(R.id.list)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = IskTaxWarningBinding(view as LinearLayout, list, 2)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding!!.recycler as RecyclerView
        // Seven columns match the Monday-to-Sunday cells, so each grid row is one week.
        val gridLayoutManager = GridLayoutManager(context, 7)
        recyclerView.layoutManager = gridLayoutManager
        adapter = DayAdapter()
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // The decoration adds the header bands and draws the month labels over the grid.
        recyclerView.addItemDecoration(MonthLabelDecoration(recyclerView.context))
        // Opens the list at the picked day's cell, or at the first cell when none was matched.
        recyclerView.scrollToPosition(pickedPosition)
        view.addOnLayoutChangeListener(PostLayoutChangeListener(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the base class to create a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 0))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes the fragment's current view, which the nullable parameter allows to be null.
        listener?.onPickerDismissed(view)
    }

    override fun onDetach() {
        // Clearing the listener on detach means a dismissal that comes afterwards notifies no
        // host.
        this.listener = null
        super.onDetach()
    }

    /**
     * One grid cell. date is null for padding cells, which render invisible and disabled, and
     * monthLabel is read only on cells whose showMonthLabel is true.
     */
    class DayItem(
        val date: Date?,
        val label: String,
        val isToday: Boolean,
        val enabled: Boolean,
        val showMonthLabel: Boolean,
        val isFirstRow: Boolean,
        val monthLabel: String?
    )

    inner class DayAdapter : RecyclerView.Adapter<DayViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            return DayViewHolder(LayoutInflater.from(parent.context), parent)
        }

        /**
         * Padding cells still get the click listener, but their text view is disabled and
         * invisible.
         */
        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val day = days!![position]
            holder.day = day
            val date = holder.day.date
            if (date!=null) {
                var isSelected = false
                // A cell is selected when it falls on the same day as pickedDate. Selected cells
                // are activated and, like today's cell, drawn bold.
                if (pickedDate != null) {
                    isSelected = kotlinx.coroutines.internal.ModelHelpers.isSameDay(date, pickedDate!!)
                }
               // Today's cell keeps its own background drawable whether or not it is selected.
               val drawable= if (holder.day.isToday) 
                    R.drawable.date_keyboard_today_button else R.drawable.date_keyboard_button
                holder.dayText.background = ResourceHelper.load(holder.dayText.context, drawable)
                holder.dayText.isActivated = isSelected
                holder.dayText.isEnabled = holder.day.enabled
                holder.dayText.typeface = when{
                    holder.day.isToday || isSelected-> kotlinx.coroutines.internal.AppHelpers.boldTypeface(context)
                    else -> kotlinx.coroutines.internal.AppHelpers.regularTypeface(context)
                }
                holder.dayText.text = holder.day.label
                holder.dayText.visibility=View.VISIBLE
            }else{
                holder.dayText.isEnabled=false
                holder.dayText.visibility=View.INVISIBLE
            }
            holder.itemView
                .setOnClickListener(SwitchingClickListener(5, holder))
        }

        override fun getItemCount(): Int {
            return days!!.size
        }
    }

    inner class MonthLabelDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * Header height and side padding are converted from dp to pixels once, when the decoration
         * is created.
         */
        private val headerHeight: Float = ViewBindings.dp(context, 40f)
        private val sidePadding: Float = ViewBindings.dp(context, 16f)
        private val labelPaint: Paint =
            Paint(Paint.SUBPIXEL_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
                val typeface: Typeface? = kotlinx.coroutines.internal.AppHelpers.boldTypeface(context)
                color = ResourceHelper.resolve(context, R.color.text_blue)
                textAlign = Paint.Align.CENTER
                textSize = ViewBindings.dp(context, 16f)
                style = Paint.Style.FILL
                this.typeface = typeface
            }

        @Override
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State,
        ) {
            // Every cell starts with no offset. Only first-row cells get a top offset of the
            // header height, which opens the band where the month label is drawn.
            outRect.setEmpty()
            val holder = parent.getChildViewHolder(view) as DayViewHolder
            if (holder.day.isFirstRow) {
                outRect.set(0, headerHeight.toInt(), 0, 0)
            }
        }

        @Override
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Only laid-out children are visited, so a label is drawn only while its month's first
            // day cell is attached to the list.
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val viewHolder = parent.getChildViewHolder(child)
                (viewHolder as DayViewHolder?)?.let {
                    if (viewHolder.day.showMonthLabel) {
                        // centered text
                        val monthLabel = viewHolder.day.monthLabel!!
                        val halfLabelWidth = labelPaint.measureText(monthLabel) / 2
                        var x = (child.width / 2 + child.left).toFloat()
                        // fontMetrics.top is negative, so subtracting half of it moves the
                        // baseline down by half the font's top extent, roughly centering the text
                        // in the band above the cell.
                        val y =
                            child.top - headerHeight / 2 - labelPaint.fontMetrics.top / 2
                        
                        // The label is centered over the first day's cell unless it would cross
                        // sidePadding at either edge, where it is pinned instead. For example, a
                        // 100 px label over a cell centered at x = 40 with 16 px padding would
                        // start at -10, so it is left aligned at x = 16.
                        if (x - halfLabelWidth < sidePadding) {
                            // Overshooting on the left? Align left with padding.
                            x = sidePadding
                            // textAlign is state shared by the paint across labels, so each branch
                            // sets it again for every label drawn.
                            labelPaint.textAlign = Paint.Align.LEFT
                            
                        } else if (x + halfLabelWidth > canvas.width - sidePadding) {
                            // Overshooting on the right? Align right with padding.
                            x = canvas.width - sidePadding
                            labelPaint.textAlign = Paint.Align.RIGHT
                            
                        } else {
                            x = (child.width / 2 + child.left).toFloat()
                            labelPaint.textAlign = Paint.Align.CENTER
                        }
                        
                        canvas.drawText(
                            monthLabel,
                            x,
                            y,
                            labelPaint
                        )
                    }
                }
            }
        }
    }

    inner class DayViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.date_picker_day_item, parent, false)) {
        /**
         * Shows the day number and carries the cell's enabled, activated and background state.
         */
        val dayText = itemView.findViewById<TextView>(R.id.text)
        /**
         * Set in onBindViewHolder before the decoration reads it; reading it before the first bind
         * throws.
         */
        lateinit var day: DayItem

        /** The picker this row belongs to, as the day click (SwitchingClickListener 5) reads it. */
        val outer: DatePickerDialogFragment get() = this@DatePickerDialogFragment

        /** This day is picked: the day click's handling (SwitchingClickListener 5). */
        fun onDayPicked() = SwitchingClickListener(5, this).onClick(itemView)
    }

    /** A pickable day's row as DispatchRunnable 22 casts it (nothing builds that kind yet); its pick is the day row's. */
    interface AvailableDayViewHolder {
        val dialogFragment: DayViewHolder
    }

    companion object {
        const val defaultPosition = 0
    }

    /**
     * Implemented by the host resolved in onAttach; onPickerDismissed is called from onDismiss.
     */
    interface DatePickerListener {
        fun onPickerDismissed(view: View?)
        fun onDateSelected(date: Date)

        /** After each layout of the picker (PostLayoutChangeListener): the host keeps the date field clear of it, as [onPickerDismissed] does. */
        fun handleView(view: View) = onPickerDismissed(view)
    }

    /**
     * The code above never calls through this type; it reads the provider as a MultiListener pair.
     */
    interface DayStateProvider
}
