/*
 * Collects texts, a custom view and listeners through chained setters; create builds a new
 * TicketDialog from the current settings on the dialog_ticket layout. A message takes precedence
 * over a custom view. A button without text is hidden, and a button with text but no listener
 * shows with no click handler. The click wrappers copy the builder's listeners when they are
 * constructed, so each dialog keeps the listeners set at its creation. create does not clear any
 * settings, so one builder can create several dialogs.
 */
package com.norvania.ticket.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.ticket.R;

public class DialogBuilder {

    private String positiveText;
    private String negativeText;
    private View customView;
    private String title;
    /**
     * Package-visible so BuilderCloseListener can copy it; a non-null value is also what makes the
     * close icon visible.
     */
    View.OnClickListener closeListener;
    private String message;

    /**
     * Package-visible so BuilderPositiveListener can copy it; the same applies to negativeListener
     * and BuilderNegativeListener.
     */
    DialogInterface.OnClickListener positiveListener;


    DialogInterface.OnClickListener negativeListener;
    private Context context;


    public DialogBuilder(Context context) {
        this.context = context;
    }


    public TicketDialog create() {


        TicketDialog dialog = new TicketDialog(context, R.style.custom_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the root's own layout params are dropped; WRAP_CONTENT
        // params are supplied when it is added to the dialog.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_ticket, null);

        // A message wins: when both a message and a custom view are set, the custom view is not
        // shown.
        if (this.message != null) {
            TextView message = (TextView) root.findViewById(R.id.message);
            message.setVisibility(View.VISIBLE);
            message.setText(this.message);
        } else if (customView != null) {
            // A view that an earlier dialog of this builder shows moves to the new one.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            ((ViewGroup) root.findViewById(R.id.container)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = (TextView) root.findViewById(R.id.title);


            // Set even when no title was given; TextView shows null as empty text.
            titleView.setText(title);


        Button positive = (Button) root.findViewById(R.id.sure);
        Button negative = (Button) root.findViewById(R.id.cancel);
        ImageButton close = (ImageButton) root.findViewById(R.id.dismiss);
        // Without text the button is GONE; with text but no listener it stays visible, and a tap
        // neither calls anything nor dismisses.
        if (positiveText != null) {
            positive.setText(positiveText);
            if (positiveListener != null) {
                positive.setOnClickListener(new BuilderPositiveListener(this, dialog));
            }
        } else {
            positive.setVisibility(View.GONE);
        }

        if (negativeText != null) {
            negative.setText(negativeText);
            if (negativeListener != null) {
                negative.setOnClickListener(new BuilderNegativeListener(this, dialog));
            }
        } else {
            negative.setVisibility(View.GONE);
        }
        // The close icon appears only when a close listener exists, because tapping it runs that
        // listener before dismissing.
        if (closeListener != null) {
            close.setOnClickListener(new BuilderCloseListener(this, dialog));
        } else {
            close.setVisibility(View.GONE);
        }

        dialog.setContentView(root);

        return dialog;
    }

    public DialogBuilder setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public DialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }
}
