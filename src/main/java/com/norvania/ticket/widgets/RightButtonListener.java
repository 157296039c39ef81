/*
 * MessageDialog right-button handler that calls rightListener with the view id when set, then
 * always dismisses.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
	final MessageDialog dialog;

	RightButtonListener(MessageDialog dialog) {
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
