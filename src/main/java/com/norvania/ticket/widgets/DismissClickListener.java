/*
 * Close-icon handler that only dismisses the date dialog, notifying neither the confirm nor the
 * cancel listener.
 */
package com.norvania.ticket.widgets;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final TicketDateDialog dialog;

	DismissClickListener(TicketDateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
