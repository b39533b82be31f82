package com.belteno.agent;

import android.app.Activity;

/**
 * The screen that PolicyStatusTask reports to.
 */
public class PolicyStatusActivity extends Activity {
}
