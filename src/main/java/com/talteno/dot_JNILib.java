/*
 * Declares the native game engine as static methods and loads the flapfire library when the class
 * is first initialised. GameActivity reads the engine's output events as a count plus an int
 * array, then clears them with resetOutputEvent.
 */
package com.talteno;

public class dot_JNILib {
	static {
		// If the library cannot be loaded, the error escapes this initialiser and the class cannot
		// be used.
		System.loadLibrary("flapfire");
	}

	public static native void init(int panel_width, int panel_height);

	public static native boolean isPlayingState();

	public static native void setInputDevices(int[] devices);

	public static native void touchPressed(int x, int y);

	public static native void touchReleased(int x, int y);

	public static native void keypressed(int key, int action);

	public static native void step();

	public static native void pause();

	public static native void resume(int panel_width, int panel_height);

	public static native void stop();

	public static native void exit();

	public static native int getOutputEventCount();

	public static native int[] getOutputEvents();

	public static native void resetOutputEvent();

	public static native void setAtlas(int imageId, String imageName,int imageTextId);
	
	public static native void setHighScore(int score);
	
	public static native int getHighScore();
	
	public static native int getSceneId();
}
