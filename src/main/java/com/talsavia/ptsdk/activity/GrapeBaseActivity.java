package com.talsavia.ptsdk.activity;

import android.app.Activity;

/**
 * Base activity of the input SDK's screens.
 */
public class GrapeBaseActivity extends Activity {
}
