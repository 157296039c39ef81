/*
 * Splash screen: it sets its layout, attaches a click listener to the guidance view, and one
 * second later runs GuidanceStartRunnable on the main thread.
 */
package com.norvania.ticket.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.norvania.ticket.R;

/**
 * 启动页
 */
public class GuidanceActivity extends BaseActivity {

    private Handler handler;

    private View.OnClickListener createGuideClickListener() {
        return new GuidanceEmptyClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        findViewById(R.id.guidance).setOnClickListener(createGuideClickListener());
        handler = new Handler();
        // The delay is 1000 ms.
        handler.postDelayed(new GuidanceStartRunnable(this), 1000);
    }

    /**
     * Leaving the splash before its second is up cancels the pending start of the main screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts the main screen and finishes this one, so back does not return to the splash.
     */
    final void goToMain() {
        MainActivity.start(this);
        finish();
    }

}
