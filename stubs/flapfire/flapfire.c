/*
 * Stand-in for the native game engine libflapfire, which is not in this project: it draws nothing.
 * It keeps a small game state and turns input and steps into the event codes of
 * com.talteno.game.GameEvent, so that the Java side can be run and tested.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) JNICALL Java_com_talteno_dot_1JNILib_##name

enum { SCENE_NONE, SCENE_MAINMENU, SCENE_GAMEPLAY, SCENE_GAMEOVER };
enum {
	EV_MAINMENU = 1, EV_GAMEPLAY, EV_GAMEOVER, EV_SOUND_COIN, EV_SOUND_SWOOSH, EV_SOUND_DIE,
	EV_SOUND_HIT, EV_SOUND_WING, EV_NEW_SCORE, EV_LEADERBOARD, EV_RATE_BUTTON
};
#define KEY_BACK 4
#define STEPS_PER_PIPE 60
#define STEPS_TO_FALL 90
#define MAX_EVENTS 64

static int scene, paused, width, height, score, high_score, round_steps, fall_steps;
static int events[MAX_EVENTS], event_count;
static int atlas_id, atlas_text_id, *devices, device_count;
static char *atlas_name;

static void queue(int event)
{
	if (event_count < MAX_EVENTS)
		events[event_count++] = event;
}

static void go_to_mainmenu(void)
{
	scene = SCENE_MAINMENU;
	queue(EV_MAINMENU);
}

static void touch(int x, int y)
{
	switch (scene) {
	case SCENE_MAINMENU:
		if (y >= height * 3 / 4) {
			queue(x < width / 2 ? EV_LEADERBOARD : EV_RATE_BUTTON);
		} else {
			scene = SCENE_GAMEPLAY;
			score = round_steps = fall_steps = 0;
			queue(EV_GAMEPLAY);
			queue(EV_SOUND_SWOOSH);
		}
		break;
	case SCENE_GAMEPLAY:
		fall_steps = 0;
		queue(EV_SOUND_WING);
		break;
	case SCENE_GAMEOVER:
		queue(EV_SOUND_SWOOSH);
		go_to_mainmenu();
		break;
	}
}

void FN(init)(JNIEnv *env, jclass cls, jint w, jint h)
{
	width = w;
	height = h;
	if (scene == SCENE_NONE)
		go_to_mainmenu();
}

jboolean FN(isPlayingState)(JNIEnv *env, jclass cls)
{
	return scene == SCENE_GAMEPLAY;
}

void FN(setInputDevices)(JNIEnv *env, jclass cls, jintArray ids)
{
	device_count = (*env)->GetArrayLength(env, ids);
	devices = realloc(devices, sizeof(int) * (device_count + 1));
	(*env)->GetIntArrayRegion(env, ids, 0, device_count, devices);
}

void FN(touchPressed)(JNIEnv *env, jclass cls, jint x, jint y)
{
	touch(x, y);
}

void FN(touchReleased)(JNIEnv *env, jclass cls, jint x, jint y)
{
}

void FN(keypressed)(JNIEnv *env, jclass cls, jint key, jint action)
{
	if (action != 0)
		return;
	if (key != KEY_BACK)
		touch(width / 2, height / 2);
	else if (scene == SCENE_GAMEPLAY || scene == SCENE_GAMEOVER)
		go_to_mainmenu();
}

void FN(step)(JNIEnv *env, jclass cls)
{
	if (scene != SCENE_GAMEPLAY || paused)
		return;
	if (++round_steps % STEPS_PER_PIPE == 0) {
		score++;
		queue(EV_SOUND_COIN);
	}
	if (++fall_steps >= STEPS_TO_FALL) {
		queue(EV_SOUND_HIT);
		queue(EV_SOUND_DIE);
		queue(EV_GAMEOVER);
		scene = SCENE_GAMEOVER;
		if (score > high_score) {
			high_score = score;
			queue(EV_NEW_SCORE);
		}
	}
}

void FN(pause)(JNIEnv *env, jclass cls)
{
	paused = 1;
}

void FN(resume)(JNIEnv *env, jclass cls, jint w, jint h)
{
	paused = 0;
	if (w != -1)
		width = w;
	if (h != -1)
		height = h;
}

void FN(stop)(JNIEnv *env, jclass cls)
{
	paused = 1;
}

void FN(exit)(JNIEnv *env, jclass cls)
{
	scene = SCENE_NONE;
}

jint FN(getOutputEventCount)(JNIEnv *env, jclass cls)
{
	return event_count;
}

jintArray FN(getOutputEvents)(JNIEnv *env, jclass cls)
{
	jintArray array = (*env)->NewIntArray(env, event_count);
	(*env)->SetIntArrayRegion(env, array, 0, event_count, events);
	return array;
}

void FN(resetOutputEvent)(JNIEnv *env, jclass cls)
{
	event_count = 0;
}

void FN(setAtlas)(JNIEnv *env, jclass cls, jint image_id, jstring image_name, jint image_text_id)
{
	const char *name = (*env)->GetStringUTFChars(env, image_name, NULL);
	free(atlas_name);
	atlas_name = strdup(name);
	(*env)->ReleaseStringUTFChars(env, image_name, name);
	atlas_id = image_id;
	atlas_text_id = image_text_id;
}

void FN(setHighScore)(JNIEnv *env, jclass cls, jint s)
{
	high_score = s;
}

jint FN(getHighScore)(JNIEnv *env, jclass cls)
{
	return high_score;
}

jint FN(getSceneId)(JNIEnv *env, jclass cls)
{
	return scene;
}
