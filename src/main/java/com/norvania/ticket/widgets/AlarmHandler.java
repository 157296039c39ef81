/*
 * Runs AlarmDialog's delayed message, and only while the dialog still shows: the dismiss code
 * closes it, and the timeout code stops the alarm, evens the buttons to 1:1 and relabels the left
 * one with no listener.
 */
package com.norvania.ticket.widgets;

import android.os.Handler;
import android.os.Message;

import com.norvania.ticket.R;

class AlarmHandler extends Handler {
	final AlarmDialog dialog;

	AlarmHandler(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.isShowing()) {
			if (msg.what == dialog.dismissWhat) {
				dialog.dismiss();
			} else if (msg.what == dialog.timeoutWhat) {
				try {
					dialog.stopAlarm(dialog.getContext());
				} catch (Exception e) {
				}
				dialog.setButtonWeights(1, 1);
				dialog.setLeftButton(R.string.dialog_no, null);
			}
		}
	}
}
