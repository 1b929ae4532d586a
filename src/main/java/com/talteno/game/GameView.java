/*
 * Native-engine surface that is its own renderer. It loads the atlas when the surface appears and
 * re-initialises the engine with input devices, the activity's high score and the size on every
 * size change. Each frame it steps the engine, then lets the activity handle the engine's events;
 * touches and keys go straight to the engine.
 */
package com.talteno.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talteno.dot_JNILib;
import com.talteno.flapfire.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's surface and its renderer. It passes input to the native engine, steps the engine each
 * frame and hands the engine's output events to the activity.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private final GameActivity activity;

	public GameView(Context context, GameActivity aActivity) {
		super(context);
		activity = aActivity;
		// Starts the rendering thread that calls the callbacks below; GLSurfaceView allows this
		// once per view.
		setRenderer(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		dot_JNILib.setAtlas(R.raw.atlas, "atlas", R.raw.atlas_text);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		dot_JNILib.setInputDevices(InputDevice.getDeviceIds());
		dot_JNILib.setHighScore(activity.getHighScore());
		dot_JNILib.init(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Steps first, so the activity handles this frame's events in the same frame.
		dot_JNILib.step();
		activity.processGameEvent();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up are forwarded, with coordinates truncated to int (120.7 becomes 120);
		// other actions are still consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			dot_JNILib.touchPressed((int) event.getX(), (int) event.getY());
		else if (event.getAction() == MotionEvent.ACTION_UP)
			dot_JNILib.touchReleased((int) event.getX(), (int) event.getY());
		return true;
	}

	/**
	 * event may be null.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always reports a key down and ignores event.
		dot_JNILib.keypressed(keyCode, KeyEvent.ACTION_DOWN);
		return true;
	}

	@Override
	public void onPause() {
		// super first stops the rendering thread, so no frame steps the paused engine.
		super.onPause();
		dot_JNILib.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		dot_JNILib.resume(-1, -1);
	}
}
