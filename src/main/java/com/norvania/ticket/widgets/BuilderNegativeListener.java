package com.norvania.ticket.widgets;

import android.content.DialogInterface;
import android.view.View;

 class BuilderNegativeListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final TicketDialog dialog;

    BuilderNegativeListener(DialogBuilder builder, TicketDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Reads the builder's listener at click time, so later setter calls change what this dialog
     * calls. Passes BUTTON_NEGATIVE, then dismisses.
     */
    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
