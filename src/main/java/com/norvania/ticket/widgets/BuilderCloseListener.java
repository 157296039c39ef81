package com.norvania.ticket.widgets;

import android.view.View;

 class BuilderCloseListener implements View.OnClickListener {
    private final TicketDialog dialog;
    private final View.OnClickListener listener;

    BuilderCloseListener(DialogBuilder builder, TicketDialog dialog) {
        this.dialog = dialog;
        this.listener = builder.closeListener;
    }

    /**
     * Calls the close listener the builder had when this dialog was created with the tapped
     * view, then dismisses.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dismiss();
    }
}
