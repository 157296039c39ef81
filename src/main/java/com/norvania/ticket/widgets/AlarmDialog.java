/*
 * Shows a two-button alarm dialog that starts a looping sound and a repeating vibration as soon as
 * it is constructed, then posts a delayed message to its own AlarmHandler. That message either
 * dismisses the dialog or, in timeout mode, silences the alarm and rearranges the buttons. Either
 * button runs the listener stored by setLeftButton or setRightButton and then dismisses. Every
 * dismiss first tries to stop the sound and vibration, ignoring any failure.
 */
package com.norvania.ticket.widgets;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.ReminderOptions;

public class AlarmDialog extends Dialog {

	/**
	 * Message codes that AlarmHandler compares against msg.what; if both held the same value the
	 * dismiss branch would always win.
	 */
	public int			dismissWhat		= 0;
	public int			timeoutWhat		= 1;
	private Handler		handler			= new AlarmHandler(this);

	android.content.DialogInterface.OnClickListener	leftListener;

	private TextView	messageView;
	private Button		leftButton;
	android.content.DialogInterface.OnClickListener	rightListener;
	private Button		rightButton;
	private MediaPlayer	player;

	public AlarmDialog(Context context, boolean timeout) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.dialog_custom);
		initViews();
		startAlarm(context);
		// With timeout true the message comes after 3 delay units and only silences the alarm;
		// otherwise it dismisses after 2 units, e.g. a 1000 ms unit gives 3000 or 2000 ms.
		handler.sendEmptyMessageDelayed(timeout ? timeoutWhat : dismissWhat,
				(timeout ? 3 : 2) * ReminderOptions.delayUnit);
	}

	private void startAlarm(Context context) {
		player = MediaPlayer.create(context, R.raw.alarm);
		startVibration(context);
		// The completion listener restarts playback each time the sound ends, so it repeats until
		// stopAlarm.
		player.setOnCompletionListener(createCompletionListener());
		player.start();
	}

	private MediaPlayer.OnCompletionListener createCompletionListener() {
		return new LoopingCompletionListener(this);
	}

	private void startVibration(Context context) {
		// Vibrator patterns alternate off and on durations in ms (wait 1000, buzz 500, wait 1000,
		// buzz 100); repeat index 0 loops from the start until cancel().
		long[] pattern = { 1000, 500, 1000, 100 };
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(pattern, 0);
	}

	private void initViews() {
		messageView = (TextView) findViewById(R.id.dialog_message);
		leftButton = (Button) findViewById(R.id.dialog_btn_left);
		rightButton = (Button) findViewById(R.id.dialog_btn_right);
		leftButton.setOnClickListener(new LeftClickListener(this));
		rightButton.setOnClickListener(new RightClickListener(this));
	}

	/**
	 * Releases the player, so a second call throws on the released player; both callers wrap it in
	 * try/catch for that reason.
	 */
	final void stopAlarm(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		player.stop();
		player.release();
	}

	public void resetWeights() {
		// Restores the 1:3 left-to-right split that the timeout path replaces with 1:1.
		setButtonWeights(1, 3);
	}

	/**
	 * Weights go on the wrapper layouts around the buttons, whose params must be
	 * LinearLayout.LayoutParams or the cast fails.
	 */
	public void setButtonWeights(float left, float right) {
		View layout = findViewById(R.id.left_btn_layout);
		LinearLayout.LayoutParams leftParam = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		leftParam.weight = left;
		layout.setLayoutParams(leftParam);
		layout = findViewById(R.id.right_btn_layout);
		LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		rightParam.weight = right;
		layout.setLayoutParams(rightParam);
	}

	public void setLeftButton(int text, OnClickListener listener) {
		leftButton.setText(text);
		// Only stored; LeftClickListener reads it at tap time, and a null listener makes the
		// button just dismiss.
		this.leftListener = listener;
	}

	public void setMessage(String text) {
		messageView.setText(text);
	}

	public void setRightButton(int text, OnClickListener listener) {
		rightButton.setText(text);
		this.rightListener = listener;
	}

	@Override
	public void dismiss() {
		// The timeout path may already have stopped and released the player, so failures here are
		// ignored to reach super.dismiss().
		try {
			stopAlarm(getContext());
		} catch (Exception e) {
		}
		super.dismiss();
	}
}
