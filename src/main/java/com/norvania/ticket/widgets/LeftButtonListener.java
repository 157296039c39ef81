/*
 * MessageDialog left-button handler that reads leftListener at tap time, calls it with the view id
 * when set, then always dismisses.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {

	final MessageDialog dialog;

	LeftButtonListener(MessageDialog dialog) {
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
