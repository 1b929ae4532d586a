package com.talteno.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.talteno.GameApplication;
import com.talteno.flapfire.R;

import java.util.HashMap;

/**
 * Simple class to load and play the game's sound effects.
 */
public class SoundManager {
	// Sound effect
	public static final Integer SOUND_DIE = new Integer(1);
	public static final Integer SOUND_HIT = new Integer(2);
	public static final Integer SOUND_POINT = new Integer(3);
	public static final Integer SOUND_SWOOSHING = new Integer(4);
	public static final Integer SOUND_WING = new Integer(5);

	Context mContext;

	private AudioManager mAudioManager;
	/**
	 * All sound effects go to this pool.
	 */
	private SoundPool mSoundPool;

	/**
	 * Store all sounds ID in an HashMap. I use Integer to
	 * make use of HashMap
	 */
	private HashMap<Integer, Integer> mSoundsMap;

	private float mStreamVolume;

	/**
	 * Create the sound pool and load every sound effect at once.
	 */
	public SoundManager(Context aContext) {
		mContext = aContext;
		// Pool of up to 10 simultaneous streams
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,
				100);

		mAudioManager = (AudioManager) GameApplication.getContext()
				.getSystemService(Context.AUDIO_SERVICE);

		// Load sounds to SoundPool
		// Associate sound key to SoundPool raw resource
		mSoundsMap = new HashMap<Integer, Integer>();
		// load() is asynchronous and only the returned ids are stored. Playing before loading
		// finishes may give no sound.
		mSoundsMap.put(SOUND_DIE,
				mSoundPool.load(mContext, R.raw.sfx_die, 1));
		mSoundsMap.put(SOUND_HIT,
				mSoundPool.load(mContext, R.raw.sfx_hit, 1));
		mSoundsMap.put(SOUND_POINT,
				mSoundPool.load(mContext, R.raw.sfx_point, 1));
		mSoundsMap.put(SOUND_SWOOSHING,
				mSoundPool.load(mContext, R.raw.sfx_swooshing, 1));
		mSoundsMap.put(SOUND_WING,
				mSoundPool.load(mContext, R.raw.sfx_wing, 1));
	}

	/**
	 * Play a sound effect
	 * 
	 * @param soundID
	 *            key of the sound
	 */
	public void play(Integer soundID) {
		Log.i("SOUND", String.format("Play Sound %d", soundID));
		mStreamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// This is an identity comparison, so only the SOUND_POINT constant itself matches, not an
		// equal Integer.
		if(soundID == SOUND_POINT){
			mStreamVolume = mStreamVolume/3;
		}
		// Scales volume to the range 0 to 1. Stream volume 9 of max 15 gives 0.6, or 0.2 for the
		// point sound.
		mStreamVolume = mStreamVolume
				/ mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// soundID must be one of the five keys, because an unknown key unboxes null and throws.
		// Priority 1, no loop, normal rate.
		mSoundPool.play(mSoundsMap.get(soundID), mStreamVolume, mStreamVolume,
				1, 0, 1
		);

	}
}
