/*
 * AlarmDialog right-button handler: calls rightListener with the view id when set, then dismisses,
 * stopping the alarm.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class RightClickListener implements View.OnClickListener {

	final AlarmDialog dialog;

	RightClickListener(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.rightListener != null) {
			dialog.rightListener.onClick(dialog, v.getId());
		}
		dialog.dismiss();
	}

}
