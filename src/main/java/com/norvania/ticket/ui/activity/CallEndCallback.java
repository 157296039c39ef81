/*
 * Hook that CallStateListener invokes when the phone returns to the idle state.
 */
package com.norvania.ticket.ui.activity;

interface CallEndCallback
{
    void onCallEnded();
}
