/*
 * Opens SearchActivity for a result from the departure or arrival bar. The view id picks the
 * request code and the label string id sent under BUNDLE_NAME_REQUEST.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.ticket.R;

class SearchEntryClickListener implements View.OnClickListener
{
    final TelephonyActivity activity;

    SearchEntryClickListener(TelephonyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        int requestCode;
        int descId = 0;
        // Any other view takes the default branch with request code 0 and label id 0, and the
        // search still starts.
        switch (view.getId())
        {
            case R.id.starting_bar:
                requestCode = MainActivity.requestDeparture;
                descId = R.string.starting;
                break;

            case R.id.arrive_bar:
                requestCode = MainActivity.requestArrive;
                descId = R.string.arrive;
                break;

            default:
                requestCode = 0;
                break;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("BUNDLE_NAME_REQUEST", descId);
        // The result comes back to TelephonyActivity's onActivityResult with this request code.
        activity.startActivityForResult(intent, requestCode);
    }
}
