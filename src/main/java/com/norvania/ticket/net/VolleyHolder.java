/*
 * Holds one application-wide Volley RequestQueue; init must run before getQueue, which otherwise
 * throws IllegalStateException.
 */
package com.norvania.ticket.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHolder {

	private static RequestQueue queue;

	public static RequestQueue getQueue() {
		if (null == queue) {
			throw new IllegalStateException("RequestQueue not initialized");
		} else {
			return queue;
		}
	}

	public static void init(Context ctx) {
		// Each call creates a new queue and replaces the old reference.
		queue = Volley.newRequestQueue(ctx);
	}
}
