/*
 * Shows or hides MainActivity's reservation layout when its toggle changes, with a 100 ms vertical
 * slide. It also keeps the ticket's end time in step: turning the toggle off clears endTime to 0,
 * and turning it on asks the activity to refresh the reservation time. In both cases
 * updateOperationState runs last, so it sees the updated state.
 */
package com.norvania.ticket.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

class ReservationToggleListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.reservationLayout.setVisibility(isChecked ? View.VISIBLE :
                View.GONE);
        activity.reservationLayout
                .startAnimation(isChecked ? createShowAnimation() : createHideAnimation());
        if (!isChecked)
        {
            activity.ticket.endTime = 0L;
        }
        else
        {
            activity.updateReservationTime();
        }
        activity.updateOperationState();
    }

    /**
     * The layout slides in from 100 parent heights above (RELATIVE_TO_PARENT, -100) down to its
     * laid-out position.
     */
    private Animation createShowAnimation()
    {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, -100.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(100L);
        return animation;
    }

    /**
     * Mirror of the show animation: the layout moves from its laid-out position up by 100 parent
     * heights.
     */
    private Animation createHideAnimation()
    {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, -100.0f);
        animation.setDuration(100L);
        return animation;
    }

    ReservationToggleListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    final MainActivity activity;
}
