/*
 * Runs after each watched call ends, as posted by TelephonyRetryTask, and decides whether to
 * redial, stop and offer the retry dialog, or record success.
 */
package com.norvania.ticket.ui.activity;

import android.text.TextUtils;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.Analytics;

class TelephonyRetryRunnable implements Runnable
{
    final TelephonyRetryTask retry;

    TelephonyRetryRunnable(TelephonyRetryTask retry)
    {
        this.retry = retry;
    }


    @Override
    public void run()
    {
        retry.attempts = retry.attempts + 1;
        // A last call that was not empty counts as success, which ends the loop and logs the
        // dialed number.
        retry.ended = !retry.activity.isLastCallEmpty();
        if (!retry.ended)
        {
            // With maxRetries 3, the first and second failed calls redial a picked number and the
            // third shows the retry dialog instead. Both stopping branches clear the callback, so
            // a later idle state does not restart the loop.
            if (retry.attempts >= retry.activity.maxRetries)
            {
                retry.activity.showRetryDialog(retry.pickNumber(), retry.numbers);
                retry.activity.phoneStateListener.clearCallback();
            } else
            {
                String number = retry.pickNumber();
                if (!TextUtils.isEmpty(number))
                {
                    retry.activity.callNumber(number);
                }
            }
        } else
        {
            retry.activity.phoneStateListener.clearCallback();
            Analytics.trackEvent(retry.activity, retry.activity.getString(R.string.td_action_call_success), retry.activity.dialedNumber);
        }
    }
}
