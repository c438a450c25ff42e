/*
 * Shows a RecyclerView list as header rows, then body rows, then footer rows, and binds the body
 * as important-date section headers and date rows. Headers and footers are stored as ids in
 * headerIds and footerIds, and those ids double as their view types, while subclasses supply the
 * body count and body view types. getItemViewType, getItemId and onBindViewHolder all split a
 * position into header, body or footer indices the same way. The body code casts the adapter to
 * ImportantDatesFragment.DatesAdapter to reach its items.
 */
package se.sollenia.core.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import app.util.Formats;
import se.sollenia.common.util.DateTimeUtils;
import se.sollenia.accountinfo.ActionClickListener;
import se.sollenia.feature.tools.dates.ImportantDate;
import se.sollenia.feature.tools.dates.ImportantDatesFragment;
import se.sollenia.feature.tools.dates.ImportantDatesSection;
import se.sollenia.ungdom.R;

public abstract class HeaderedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

/**
 * Each entry is both a header row and its view type. It must differ from the body types 0 and 1,
 * or onCreateViewHolder() would return no holder for body rows of that type.
 */
public final ArrayList<Integer> headerIds = new ArrayList<>();
/**
 * Footer ids, like header ids, serve as view types and are placed after the body rows.
 */
public final ArrayList<Integer> footerIds = new ArrayList<>();
/**
 * Maps each key passed to getStableId to the id it was first given, comparing keys by equals and
 * hashCode.
 */
public final HashMap<Object, Integer> stableIds = new HashMap<>();
/**
 * Last id handed out; ids start at 1 because it is incremented before use.
 */
public int nextStableId = 0;

public HeaderedListAdapter()
{
    // Must be set before the adapter is attached, since RecyclerView rejects this change once
    // observers are registered.
    setHasStableIds(true);
}

public final int getHeaderCount()
{
    return headerIds.size();
}

public abstract int getBodyCount();

public abstract int getBodyViewType(int i);

@Override
public final int getItemCount()
{
    // Example: 2 headers, 3 body rows and 1 footer give 6 positions.
    return getHeaderCount() + getBodyCount() + footerIds.size();
}

@SuppressWarnings("SimplifiableIfStatement")
@Override
public final long getItemId(int i)
{
    // Header and footer rows take their id from their view type, so two such rows with the same
    // type share an id; body rows take it from the item object itself.
    return (i < getHeaderCount())
            ? getStableId(getItemViewType(i))
            : ((i >= getHeaderCount() + getBodyCount())
            ? getStableId(getItemViewType(i))
            : getStableId(((ImportantDatesFragment.DatesAdapter) this).getItem(i - getHeaderCount())));
}

@SuppressWarnings("SimplifiableIfStatement")
@Override
public final int getItemViewType(int i)
{
    // Example with 2 headers, 3 body rows and 1 footer: position 1 is headerIds.get(1), position 4
    // is body index 2, and position 5 is footerIds.get(0).
    return (i < getHeaderCount())
            ? headerIds.get(i)
            : ((i >= getHeaderCount() + getBodyCount())
            ? footerIds.get(i - getHeaderCount() - getBodyCount())
            : getBodyViewType(i - getHeaderCount()));
}

@Override
public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i)
{
    // No view holder is created here for header or footer types
    if (headerIds.contains(i))
        return null;
    else if (footerIds.contains(i))
        return null;
    else
    {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Body view type 0 inflates the section header layout; every other type inflates the date
        // row layout.
        return i == 0
                ? new ImportantDatesFragment.SectionViewHolder(inflater.inflate(R.layout.list_item_section_header, view, false))
                : new ImportantDatesFragment.DateViewHolder(inflater.inflate(R.layout.list_item_important_date, view, false));
    }
}

@Override
@SuppressWarnings("SimplifiableIfStatement")
public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
{
    if (position < getHeaderCount())
        headerIds.get(position).intValue();
    else if (position >= getHeaderCount() + getBodyCount())
        footerIds.get(position - getHeaderCount() - getBodyCount()).intValue();
    else
    {
        // Body rows: view type 0 is a section header, view type 1 is a date row
        int bodyPosition = position - getHeaderCount();
        ImportantDatesFragment.DatesAdapter adapter = (ImportantDatesFragment.DatesAdapter) this;
        int viewType = adapter.getBodyViewType(bodyPosition);
        String empty = "";
        if (viewType == 0)
        {
            ImportantDatesFragment.SectionViewHolder sectionHolder = (ImportantDatesFragment.SectionViewHolder) holder;
            ImportantDatesSection section = (ImportantDatesSection) adapter.getItem(bodyPosition);
            TextView titleView = sectionHolder.titleView;
            // Both branches set the text, so a recycled holder never keeps an old title.
            if (section != null)
                titleView.setText(section.getHeader());
            else
                titleView.setText("");
        }
        else if (viewType == 1)
        {
            ImportantDatesFragment.DateViewHolder dateHolder = (ImportantDatesFragment.DateViewHolder) holder;
            ImportantDate importantDate = (ImportantDate) adapter.getItem(bodyPosition);
            View itemView = dateHolder.itemView;
            if (importantDate != null)
            {
                dateHolder.titleView.setText(importantDate.getTitle());
                dateHolder.descriptionView.setText(importantDate.getDescription());
                ZoneId zoneId = DateTimeUtils.DEFAULT_ZONE;
                Date startDate = importantDate.startDate;
                LocalDate localStartDate = DateTimeUtils.toLocalDate(startDate);
                if (localStartDate != null)
                {
                    // The month is the short month name, lower-cased in the Swedish locale; if the
                    // date cannot be converted, the view keeps its current text.
                    dateHolder.monthView.setText(Formats.formatShortMonth(localStartDate).toLowerCase(Formats.LOCALE_SV));
                }
                Formats formats = Formats.getInstance();
                // The day is the two-digit day of month, e.g. the 5th shows as 05; a null start
                // date gives empty text.
                dateHolder.dayView.setText(startDate == null ? "" : formats.getDateFormat("dd").format(startDate));
                boolean showEndDate = importantDate.endDate != null;
                TextView endDayView = dateHolder.endDayView;
                TextView endMonthView = dateHolder.endMonthView;
                if (showEndDate)
                {
                    Date endDate = importantDate.endDate;
                    LocalDate localEndDate = DateTimeUtils.toLocalDate(endDate);
                    if (localEndDate != null)
                    {
                        endMonthView.setText(Formats.formatShortMonth(localEndDate).toLowerCase(Formats.LOCALE_SV));
                    }
                    formats = Formats.getInstance();
                    endDayView.setText(endDate != null ? formats.getDateFormat("dd").format(endDate) : empty);
                    Object guideEnd = dateHolder.guideline.getTag();
                    if (guideEnd != null)
                        dateHolder.guideline.setGuidelineEnd((Integer) guideEnd);
                    endMonthView.setVisibility(View.VISIBLE);
                    endDayView.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (dateHolder.guideline.getTag() == null)
                        dateHolder.guideline.setTag(((ConstraintLayout.LayoutParams) dateHolder.guideline.getLayoutParams()).guideEnd);
                    dateHolder.guideline.setGuidelineEnd(0);
                    endMonthView.setVisibility(View.GONE);
                    endDayView.setVisibility(View.GONE);
                }
                // The click hands the adapter, the constant 17 and the date item to
                // ActionClickListener.
                itemView.setOnClickListener(new ActionClickListener(adapter, 17, importantDate));
            }
            View separator = itemView.findViewById(R.id.separator);
            if (separator != null)
            {
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) separator.getLayoutParams();
                // A date row followed by another date row gets a separator inset from the left by
                // list_content_margin; any other following type gets a full-width separator.
                if (adapter.getBodyViewType(bodyPosition + 1) == 1)
                {
                    layoutParams.setMargins(itemView.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.list_content_margin), 0, 0, 0);
                }
                else
                {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                separator.setLayoutParams(layoutParams);
            }
        }
    }
}

public final int getStableId(Object item)
{
    if (stableIds.containsKey(item))
    {
        return stableIds.get(item);
    }
    else
    {
        // Example: the first new key gets 1, the next new key gets 2, and passing the first key
        // again returns 1.
        stableIds.put(item, ++nextStableId);
        return nextStableId;
    }
}

}
