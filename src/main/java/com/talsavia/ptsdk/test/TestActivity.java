/*
 * Shows the splash layout, attaches listeners to its image and three buttons, turns on debug
 * logging, and lists in resultView the packages whose activities answer the
 * "ptsdk.action.ORIGINAL_MAIN" action. Key, touch and generic-motion events reaching the activity
 * are passed to DebugLog together with titleView. Key events are consumed there and never reach
 * the base class, while motion events still go on to it.
 */
package com.talsavia.ptsdk.test;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteno.flapfire.R;
import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.MainCore;
import com.talsavia.ptsdk.utils.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

public class TestActivity extends GrapeBaseActivity
{
	private TextView titleView, statusView, resultView;
	private int[] touchPoints = new int[4];
	private ImageView touchImage;
	private Button firstButton, secondButton, thirdButton;

	// Package names of all activities that handle the original-main action
	private ArrayList queryActionPackages() {
		ArrayList packageNames = new ArrayList();
		Intent intent = new Intent("ptsdk.action.ORIGINAL_MAIN", null);
		// Flags of 0 apply no extra filter. One name is added per ResolveInfo with no check for
		// repeats, so a package with two matching activities appears twice.
		Iterator iterator = getPackageManager().queryIntentActivities(intent, 0).iterator();
		while (true)
		{
		  // The loop ends only through this return, so if nothing matches, an empty list comes
		  // back.
		  if (!iterator.hasNext())
			return packageNames;
		  ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
		  packageNames.add(resolveInfo.activityInfo.packageName);
	  }
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    	
        new MainCore();
        
        titleView = (TextView) findViewById(R.id.text);
        statusView = (TextView) findViewById(R.id.tips);
        resultView = (TextView) findViewById(R.id.count_down_time);
        touchImage = (ImageView) findViewById(R.id.splash);
        // Each listener is handed this activity, so the handlers can reach its views and state.
        touchImage.setOnTouchListener(new TestActivityTouchListener(this));
        
        firstButton = (Button) findViewById(R.id.skip_button);
        firstButton.setOnClickListener(new TestActivityFirstClickListener(this));
        
        secondButton = (Button) findViewById(R.id.check_version_button);
        secondButton.setOnClickListener(new TestActivitySecondClickListener(this));
        
        thirdButton = (Button) findViewById(R.id.check_version_button_out);
        thirdButton.setOnClickListener(new TestActivityThirdClickListener(this));
        
        // This is the same start, enable and tag sequence that TestOriginalActivity uses.
        DebugLog.start();
        DebugLog.setEnabled(true);
        DebugLog.setTag("xxccdd");
        
        ArrayList packageList = this.queryActionPackages();
        // For example, the two packages "a" and "b" build the text "a\nb\n", with a trailing
        // newline. If nothing matches, the view shows "Empty".
        if (packageList.size() != 0) {
        	StringBuffer resultBuffer = new StringBuffer();
        	for (int i=0; i<packageList.size(); i++){
        		resultBuffer.append(packageList.get(i) + "\n");
        	}
        	resultView.setText(resultBuffer);

        }else{
        	resultView.setText("Empty");
        }
        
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
		// Returning true marks the key as handled, so keys such as back get no default handling
		// from the base class.
		DebugLog.logEvent("TestActivity", event, titleView);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		DebugLog.logEvent("TestActivity", event, titleView);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is logged first and then handed to the base class, whose result decides
		// whether it counts as consumed.
		DebugLog.logEvent("TestActivity", event, titleView);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Generic motion events, such as joystick or hover input, are logged the same way before
		// the base class sees them.
		DebugLog.logGenericMotion("TestActivity", event, titleView);
		return super.onGenericMotionEvent(event);
	}

    
    
}
