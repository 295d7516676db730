/*
 * Reads the calendar's theme style once and turns its entries into text styles for the header,
 * years, days, selected day, today, range and weekdays. It also builds a paint coloured from one
 * colour entry. Entries are read by fixed index against AttrIds.windowAttrs, and a missing
 * resource id falls back to 0 before it reaches ItemStyle.create.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class DatePickerStyle {
    public final ItemStyle dayStyle;
    public final ItemStyle headerStyle;
    public final Paint paint;
    public final ItemStyle rangeStyle;
    public final ItemStyle selectedDayStyle;
    public final ItemStyle todayStyle;
    public final ItemStyle weekdayStyle;
    public final ItemStyle yearStyle;
    
    public DatePickerStyle(Context context) {
        super();
        // The style comes from resolving the theme attribute R.attr.v5, with the calendar class
        // name passed to the resolver.
        TypedArray array = context.obtainStyledAttributes(ThemeAttrs.resolveOrThrow(context, R.attr.v5, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()), AttrIds.windowAttrs);
        this.headerStyle = ItemStyle.create(context, array.getResourceId(3, 0));
        this.yearStyle = ItemStyle.create(context, array.getResourceId(1, 0));
        this.dayStyle = ItemStyle.create(context, array.getResourceId(2, 0));
        this.selectedDayStyle = ItemStyle.create(context, array.getResourceId(4, 0));
        ColorStateList colors = ColorResources.getColorStateList(context, array, 6);
        this.todayStyle = ItemStyle.create(context, array.getResourceId(8, 0));
        this.rangeStyle = ItemStyle.create(context, array.getResourceId(7, 0));
        this.weekdayStyle = ItemStyle.create(context, array.getResourceId(9, 0));
        Paint linePaint = new Paint();
        this.paint = linePaint;
        // Only the list's default colour is used, so state-specific colours are ignored.
        linePaint.setColor(colors.getDefaultColor());
        // Recycled last, after every read; the array must not be read after this.
        array.recycle();
    }
}
