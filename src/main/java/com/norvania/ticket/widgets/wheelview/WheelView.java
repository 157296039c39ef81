/*
 * Wraps NumberPicker so it shows an adapter's texts as its values. The picker itself is the only
 * OnValueChangeListener and forwards each change to the listeners registered here. The cyclic flag
 * is kept in a field because setAdapter has to apply it again.
 */
package com.norvania.ticket.widgets.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker over its adapter's items. Each change of the selected item reaches every
 * ValueChangeListener.
 */
public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {

	private WheelArrayAdapter<?> adapter;
	/**
	 * Wrapping is on by default.
	 */
	private boolean cyclic = true;
	private final List<ValueChangeListener> listeners = new ArrayList<ValueChangeListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calling setOnValueChangedListener from outside would replace this and silence every
		// ValueChangeListener.
		setOnValueChangedListener(this);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		setWrapSelectorWheel(cyclic);
	}

	/**
	 * A new range resets the wrapping, so the cyclic setting is applied again.
	 */
	public void setAdapter(WheelArrayAdapter<?> adapter) {
		this.adapter = adapter;
		String[] values = new String[adapter.getItemsCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = adapter.getItem(i);
		}
		// Clears the old labels before the range changes, so the range is never checked against an
		// array of the old size.
		setDisplayedValues(null);
		setMinValue(0);
		// An empty adapter gives a max of -1, which NumberPicker rejects.
		setMaxValue(values.length - 1);
		setDisplayedValues(values);
		setWrapSelectorWheel(cyclic);
	}

	public WheelArrayAdapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * NumberPicker.setValue wraps or clamps out-of-range indexes and does not call onValueChange,
	 * so this notifies no listener.
	 */
	public void setCurrentItem(int index) {
		setValue(index);
	}

	public void addValueChangeListener(ValueChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Listeners are called in the order they were added; a listener added twice is called
		// twice.
		for (ValueChangeListener listener : listeners) {
			listener.onValueChanged(this, oldVal, newVal);
		}
	}
}
