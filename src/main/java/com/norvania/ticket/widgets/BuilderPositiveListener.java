package com.norvania.ticket.widgets;

import android.content.DialogInterface;
import android.view.View;

 class BuilderPositiveListener implements View.OnClickListener {
    private final TicketDialog dialog;
    private final DialogInterface.OnClickListener listener;

    BuilderPositiveListener(DialogBuilder builder, TicketDialog dialog) {
        this.dialog = dialog;
        this.listener = builder.positiveListener;
    }

    /**
     * Calls the listener the builder had when this dialog was created, so later setter calls
     * change only later dialogs. Passes BUTTON_POSITIVE, then dismisses.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
