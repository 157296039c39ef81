package com.norvania.ticket.widgets;

import android.content.DialogInterface;
import android.view.View;

 class BuilderPositiveListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final TicketDialog dialog;

    BuilderPositiveListener(DialogBuilder builder, TicketDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Reads the builder's listener at click time, so later setter calls change what this dialog
     * calls. Passes BUTTON_POSITIVE, then dismisses.
     */
    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
