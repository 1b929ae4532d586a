/*
 * Shows the overlay container layout on the original-activity base class and sets up DebugLog with
 * the same tag as TestActivity. Key, touch and generic-motion events are logged with statusView as
 * the target. Key events are consumed here, and motion events go on to the base class.
 */
package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amazon.ags.R;
import com.talsavia.ptsdk.activity.GrapeBaseOriginalActivity;
import com.talsavia.ptsdk.utils.DebugLog;

public class TestOriginalActivity extends GrapeBaseOriginalActivity
{
	private TextView titleView, statusView, resultView;
	private int[] touchPoints = new int[4];

	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_overlay_container);
        
        
        titleView = (TextView) findViewById(R.id.text);
        statusView = (TextView) findViewById(R.id.tips);
        resultView = (TextView) findViewById(R.id.count_down_time);
        
        // Logging is set up only after the views are found, so the log calls below always receive
        // a looked-up view.
        DebugLog.start();
        DebugLog.setEnabled(true);
        DebugLog.setTag("xxccdd");
        
        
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
		DebugLog.logEvent("TestOriginalActivity", event, statusView);
		
		// Returning true consumes the key down, so the base class never sees it.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		DebugLog.logEvent("TestOriginalActivity", event, statusView);
		// Key up is consumed as well, which keeps the down and up events matched.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DebugLog.logEvent("TestOriginalActivity", event, statusView);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		DebugLog.logGenericMotion("TestOriginalActivity", event, statusView);
		
		// The event is passed on after logging, and the base class decides the return value.
		return super.onGenericMotionEvent(event);
	}

    
    
}
