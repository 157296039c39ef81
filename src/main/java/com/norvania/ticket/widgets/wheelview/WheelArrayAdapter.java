package com.norvania.ticket.widgets.wheelview;

/**
 * The items a WheelView shows, as text.
 */
public class WheelArrayAdapter<T> {

	private final T[] items;

	public WheelArrayAdapter(T[] items) {
		this.items = items;
	}

	public String getItem(int index) {
		return String.valueOf(items[index]);
	}

	int getItemsCount() {
		return items.length;
	}
}
