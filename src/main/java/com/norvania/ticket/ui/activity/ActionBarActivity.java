/*
 * Base activity that wires a shared title bar. Subclasses call setupActions or setupBackOnly after
 * setting their layout, and each button either gets a click listener or is hidden.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.ticket.R;

public abstract class ActionBarActivity extends BaseActivity {

    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton moreButton;

    private View.OnClickListener createBackListener() {
        return new FinishClickListener(this);
    }

    /**
     * Hook for subclasses that does nothing by default.
     */
    protected void onMoreClick() {
    }

    /**
     * Always enables back; more decides whether the more button is active.
     */
    protected void setupBackOnly(boolean more) {
        setupActions(true, more);
    }

    /**
     * Uses findViewById, so it must run after the content view containing these ids is set.
     */
    protected void setupActions(boolean back, boolean more) {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.action_back);
        if (back) {
            backButton.setOnClickListener(createBackListener());
        } else {
            // INVISIBLE hides the button but keeps its space, so the title keeps its position.
            backButton.setVisibility(View.INVISIBLE);
        }

        moreButton = (ImageButton) findViewById(R.id.action_more);
        if (more) {
            moreButton.setOnClickListener(createMoreListener());
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener createMoreListener() {
        return new ActionBarMoreListener(this);
    }

}
