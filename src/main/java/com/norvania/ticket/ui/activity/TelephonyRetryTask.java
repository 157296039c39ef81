package com.norvania.ticket.ui.activity;

import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

/**
 * Retry state shared with TelephonyRetryRunnable, which increments attempts and sets ended on each
 * run.
 */
class TelephonyRetryTask implements CallEndCallback
{

    boolean ended;
    int attempts;
    List<String> numbers;
    final TelephonyActivity activity;

    String pickNumber()
    {
        // An empty list falls back to a fixed number.
        if (numbers.size() == 0)
        {
            return "95105105";
        }
        // A single entry is returned even if it equals the number just dialed.
        if (numbers.size() == 1)
        {
            return numbers.get(0);
        }
        String number;
        int start = (int) (Math.random() * numbers.size());
        int tried = 0;

        // pick a random non-empty number other than the one just dialed, walking the list once
        // from a random entry; when there is none, the last entry looked at is returned
        do
        {
            number = numbers.get((start + tried) % numbers.size());
        } while ((TextUtils.isEmpty(number) || TextUtils.equals(number, activity.dialedNumber))
                && ++tried < numbers.size());
        return number;
    }

    public TelephonyRetryTask(TelephonyActivity activity, List<String> numbers)
    {
        this.activity = activity;
        ended = false;
        attempts = 0;
        this.numbers = numbers;
    }

    /**
     * Retries 500 ms after the line goes idle; the new Handler posts to the looper of the calling
     * thread.
     */
    @Override
    public void onCallEnded()
    {
        (new Handler()).postDelayed(new TelephonyRetryRunnable(this), 500L);
    }

}
