// Replaces material-calendarview 2.x (see CalendarDay): a month view with a title bar (child 0) and the
// weeks of the current month (child 1, one row of day tiles a week, Sunday first); decorators style the
// tiles, and a tap on an enabled day selects it and tells the listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    private final TextView topbar;
    private final LinearLayout weeks;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay currentDate = CalendarDay.today();
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;
    private int selectionColor;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int tileSize = LayoutParams.WRAP_CONTENT;
    private boolean pagingEnabled = true;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topbar = new TextView(context);
        topbar.setGravity(Gravity.CENTER);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(topbar);
        addView(weeks);
        render();
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) selectedDate = null;
        render();
    }

    public int getTileSize() {
        return tileSize;
    }

    public int getTileWidth() {
        return tileSize > 0 ? tileSize : getWidth() / 7;
    }

    public void setTileSize(int size) {
        tileSize = size;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public CalendarDay getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        currentDate = day;
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    private void render() {
        LocalDate first = LocalDate.of(currentDate.getYear(), currentDate.getMonth(), 1);
        topbar.setText(first.getMonth() + " " + first.getYear());
        weeks.removeAllViews();
        int offset = first.getDayOfWeek().getValue() % 7; // Sunday first
        int days = first.lengthOfMonth();
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                weeks.addView(row);
            }
            TextView tile = new TextView(getContext());
            tile.setGravity(Gravity.CENTER);
            row.addView(tile, new LayoutParams(tileSize, tileSize));
            if (cell >= offset) bindTile(tile, CalendarDay.from(first.plusDays(cell - offset)));
        }
    }

    private void bindTile(TextView tile, final CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) decorator.decorate(facade);
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tile.setText(text);
        if (day.equals(selectedDate)) tile.setBackground(new ColorDrawable(selectionColor));
        else if (facade.background != null) tile.setBackground(facade.background);
        tile.setEnabled(!facade.daysDisabled);
        if (!facade.daysDisabled && selectionMode != SELECTION_MODE_NONE) {
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = day;
                    render();
                    if (listener != null) listener.onDateSelected(MaterialCalendarView.this, day, true);
                }
            });
        }
    }
}
