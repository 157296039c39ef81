/*
 * Confirm-button handler that passes the dialog and the tapped view's id to confirmListener when
 * one is set, then dismisses in every case.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final TicketDateDialog dialog;

	ConfirmClickListener(TicketDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog, v.getId());
		}
		dialog.dismiss();
	}

}
