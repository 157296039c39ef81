/*
 * Phone state listener for TelephonyActivity that forwards only the idle state to a replaceable
 * CallEndCallback; ringing and off-hook changes are ignored.
 */
package com.norvania.ticket.ui.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
    /**
     * Null when nothing is waiting; clearCallback sets it back to null so later idle events
     * trigger nothing.
     */
    private CallEndCallback callback;
    final TelephonyActivity activity;

    public void clearCallback()
    {
        callback = null;
    }

    public void setCallback(CallEndCallback callback)
    {
        this.callback = callback;
    }

    CallStateListener(TelephonyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        switch (state)
        {
            case TelephonyManager.CALL_STATE_IDLE:
                if (callback != null)
                {
                    callback.onCallEnded();
                }
                break;
        }
    }
}
