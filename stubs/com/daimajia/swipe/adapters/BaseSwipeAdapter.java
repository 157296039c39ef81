package com.daimajia.swipe.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the swipe library's adapter base (not served here), written from this app's
 * calls. generateView creates a row and fillValues fills it. The row's swipe view, id
 * getSwipeLayoutResourceId, is a HorizontalScrollView holding a layout of the row's content,
 * one screen wide, and what dragging it left reveals. A tap on the content clicks the row.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private final Map<Integer, HorizontalScrollView> rows = new HashMap<Integer, HorizontalScrollView>();

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * In Single mode touching a row closes the others.
     */
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /**
     * Closes the row at position.
     */
    public void closeItem(int position) {
        HorizontalScrollView swipe = rows.get(position);
        if (swipe != null) {
            swipe.scrollTo(0, 0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = generateView(position, parent);
            final View item = row;
            final HorizontalScrollView swipe = (HorizontalScrollView) row.findViewById(getSwipeLayoutResourceId(position));
            View content = ((ViewGroup) swipe.getChildAt(0)).getChildAt(0);
            content.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels;
            content.setOnClickListener(v -> item.performClick());
            swipe.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mode == Attributes.Mode.Single) {
                    for (HorizontalScrollView other : rows.values()) {
                        if (other != swipe) {
                            other.scrollTo(0, 0);
                        }
                    }
                }
                return false;
            });
        }
        HorizontalScrollView swipe = (HorizontalScrollView) row.findViewById(getSwipeLayoutResourceId(position));
        rows.values().remove(swipe);
        rows.put(position, swipe);
        fillValues(position, row);
        return row;
    }
}
