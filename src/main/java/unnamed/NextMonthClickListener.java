/*
 * Click handler that reads calendar.g3().f1(), adds one and passes adapter.x of the result to
 * calendar.i3.
 */
package unnamed;

import android.view.View;

public class NextMonthClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.c calendar;
    public final com.google.android.material.datepicker.h adapter;

    public NextMonthClickListener(com.google.android.material.datepicker.c calendar, com.google.android.material.datepicker.h adapter) {
        this.calendar = calendar;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int nextPosition = this.calendar.g3().f1() + 1;
        // Acts only while the next position is below the v0 adapter's a() count, so at the last
        // position clicks do nothing.
        if (nextPosition < this.calendar.v0.getAdapter().a()) {
            this.calendar.i3(this.adapter.x(nextPosition));
        }

    }
}
