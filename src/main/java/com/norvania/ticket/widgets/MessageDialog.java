/*
 * A plain two-button message dialog on the same dialog_custom layout as AlarmDialog, with no sound
 * or timer. The setters store each button's text and listener. The click handlers read the stored
 * listener when tapped, call it with the button's view id if it is non-null, and then dismiss, so
 * a button with no listener simply closes the dialog.
 */
package com.norvania.ticket.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.ticket.R;

public class MessageDialog extends Dialog {

	android.content.DialogInterface.OnClickListener	leftListener;

	private TextView								messageView;
	private Button									leftButton;
	android.content.DialogInterface.OnClickListener	rightListener;
	private Button									rightButton;

	public MessageDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.dialog_custom);
		initViews();
	}

	private void initViews() {
		messageView = (TextView) findViewById(R.id.dialog_message);
		leftButton = (Button) findViewById(R.id.dialog_btn_left);
		rightButton = (Button) findViewById(R.id.dialog_btn_right);
		leftButton.setOnClickListener(new LeftButtonListener(this));
		rightButton.setOnClickListener(new RightButtonListener(this));
	}

	/**
	 * The text is a string resource id; the listener can be replaced at any time before the tap,
	 * since it is read only at click time.
	 */
	public void setLeftButton(int text, OnClickListener listener) {
		leftButton.setText(text);
		this.leftListener = listener;
	}

	/**
	 * Resource-id overload; the String overload below takes literal text.
	 */
	public void setMessage(int text) {
		messageView.setText(text);
	}

	public void setMessage(String text) {
		messageView.setText(text);
	}

	public void setRightButton(int text, OnClickListener listener) {
		rightButton.setText(text);
		this.rightListener = listener;
	}
}
