/*
 * Receives each change of a WheelView's selected index.
 */
package com.norvania.ticket.widgets.wheelview;

public interface ValueChangeListener {

	void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
