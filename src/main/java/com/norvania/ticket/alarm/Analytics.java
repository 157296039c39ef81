/*
 * Thin wrappers over TCAgent analytics calls: the enabled flag gates resume, pause and event
 * reporting, while initialization always runs.
 */
package com.norvania.ticket.alarm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class Analytics {

    static boolean enabled = true;

    public static void trackResume(Activity pActivity) {
        // A null activity is ignored as well.
        if ((pActivity != null) && (enabled)) {
            TCAgent.onResume(pActivity);
        }
    }

    public static void initTracking(Application pApplication) {
        TCAgent.init(pApplication);
    }

	public static void trackEvent(Context context, String eventId, String label) {
		if (enabled) {
			TCAgent.onEvent(context, eventId, label);
		}
	}

	public static void trackPause(Activity pActivity) {
        if ((pActivity != null) && (enabled)) {
            TCAgent.onPause(pActivity);
        }
    }
}
