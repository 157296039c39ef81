/*
 * Passes its context and theme straight to Dialog and adds nothing of its own.
 */
package com.norvania.ticket.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog DialogBuilder fills.
 */
public class TicketDialog extends Dialog {

	public TicketDialog(Context context, int theme) {
		super(context, theme);
	}
}
