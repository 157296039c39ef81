/*
 * Restarts the finished player at once, so the alarm sound repeats until AlarmDialog stops and
 * releases it.
 */
package com.norvania.ticket.widgets;

import android.media.MediaPlayer;

class LoopingCompletionListener implements MediaPlayer.OnCompletionListener {

	final AlarmDialog dialog;

	LoopingCompletionListener(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.start();
	}

}
