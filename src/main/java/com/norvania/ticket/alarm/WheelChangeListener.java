/*
 * Keeps TicketTimeDialog's selection in sync with the wheels. On every change it copies the newly
 * selected item text into the owner field for that wheel.
 */
package com.norvania.ticket.alarm;

import com.norvania.ticket.R;
import com.norvania.ticket.widgets.wheelview.ValueChangeListener;
import com.norvania.ticket.widgets.wheelview.WheelView;

class WheelChangeListener implements ValueChangeListener {

    final TicketTimeDialog owner;

    WheelChangeListener(TicketTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the label at the new position from the wheel's own adapter, so it is the same text
        // the user sees.
        String item = wheel.getAdapter().getItem(newValue);
        // Wheels are told apart only by id; a wheel whose id is not one of the three updates
        // nothing.
        switch (wheel.getId()) {
            case R.id.timer_date:
                owner.date = item;
                break;
            case R.id.timer_hour:
                owner.hour = item;
                break;
            case R.id.timer_minute:
                owner.minute = item;
                break;
        }
    }
}
