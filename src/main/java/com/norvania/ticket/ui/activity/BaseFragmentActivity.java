/*
 * Empty FragmentActivity base that adds no behaviour.
 */
package com.norvania.ticket.ui.activity;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
}
