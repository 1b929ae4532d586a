/*
 * Shows a container layout and puts a touch listener on its image. Touches that reach the
 * activity's own handler are logged to titleView, and each touch-down launches
 * GrapeFullBaseOriginalActivity. Key events pass to the base class unchanged.
 */
package com.talsavia.ptsdk.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ags.R;
import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.GrapeFullBaseOriginalActivity;
import com.talsavia.ptsdk.utils.DebugLog;

public class TestActivity2 extends GrapeBaseActivity
{
	private TextView titleView;
	private ImageView touchImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_alert_container);
        
        titleView = (TextView) findViewById(R.id.text);
        touchImage = (ImageView) findViewById(R.id.splash);
        touchImage.setOnTouchListener(new TestActivity2TouchListener(this));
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
		// Unlike TestActivity, keys are not consumed here, so the base class's default key
		// behaviour still applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DebugLog.logEvent("TestActivity2", event, titleView);
		// This runs for every touch event, including down, move and up. Only the down starts the
		// activity, so one gesture starts it once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// This explicit intent names the target class, so no intent resolution through other
			// packages takes place.
			Intent intent = new Intent(this,GrapeFullBaseOriginalActivity.class);
			startActivity(intent);
		}
		// The base class result is returned whether or not an activity was launched.
		return super.onTouchEvent(event);
	}


}
