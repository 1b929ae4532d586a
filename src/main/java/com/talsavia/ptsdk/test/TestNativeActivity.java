/*
 * Shows the splash layout on the native-activity base class and attaches a touch listener to its
 * image. Touch events reaching the activity are logged to titleView before the base class handles
 * them, and key events go to the base class unchanged.
 */
package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteno.flapfire.R;
import com.talsavia.ptsdk.activity.GrapeBaseNativeActivity;
import com.talsavia.ptsdk.utils.DebugLog;

public class TestNativeActivity extends GrapeBaseNativeActivity
{
	private TextView titleView;
	private ImageView touchImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        titleView = (TextView) findViewById(R.id.text);
        touchImage = (ImageView) findViewById(R.id.splash);
        // The listener is handed this activity, so it can reach the activity's views.
        touchImage.setOnTouchListener(new TestNativeActivityTouchListener(this));
    }
    
    @Override
    public void onPause()
    {
      super.onPause();
    }

    @Override
    public void onResume()
    {
      super.onResume();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch action is logged, not only the down, and the event then goes on to the base
		// class.
		DebugLog.logEvent("TestNativeActivity2", event, titleView);
		return super.onTouchEvent(event);
	}

}
