/*
 * AlarmDialog left-button handler: calls leftListener with the view id when set, then dismisses,
 * which also stops the sound and vibration.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

	final AlarmDialog dialog;

	LeftClickListener(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.leftListener != null) {
			dialog.leftListener.onClick(dialog, v.getId());
		}
		dialog.dismiss();
	}

}
