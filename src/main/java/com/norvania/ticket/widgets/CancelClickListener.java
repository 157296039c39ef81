/*
 * Cancel-button handler that passes the dialog and the tapped view's id to cancelListener when one
 * is set, then dismisses in every case.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final TicketDateDialog dialog;

	CancelClickListener(TicketDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(dialog, v.getId());
		}
		dialog.dismiss();
	}

}
