package com.norvania.ticket.widgets;

import android.view.View;

 class BuilderCloseListener implements View.OnClickListener {
    final DialogBuilder builder;
    private final TicketDialog dialog;

    BuilderCloseListener(DialogBuilder builder, TicketDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Calls the builder's current close listener with the tapped view, then dismisses.
     */
    @Override
    public void onClick(View v) {
        builder.closeListener.onClick(v);
        dialog.dismiss();
    }
}
