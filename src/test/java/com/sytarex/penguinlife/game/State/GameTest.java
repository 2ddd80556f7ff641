/*
 * Base for the Robolectric tests: a fresh weather service opens before each test and closes after
 * it, start launches AndroidLauncher and returns the main scene, and the helpers tap, run frames,
 * read the top screen and open the preferences the game writes.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytarex.penguinlife.game.AndroidLauncher;
import com.sytarex.penguinlife.game.penguinLife;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;
import phone.WeatherService;

/** Starts AndroidLauncher as the phone does, with the weather service stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    WeatherService service;
    AndroidLauncher app;

    @Before
    public void startWeatherService() throws Exception {
        service = Phone.weather();
    }

    @After
    public void stopWeatherService() throws Exception {
        service.close();
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("penguinLife", Context.MODE_PRIVATE);
    }

    /** Preferences to seed before a start, the instructions already seen. */
    SharedPreferences.Editor seed() {
        // Returns an uncommitted editor: callers chain their own values and must commit before
        // start for the game to read them.
        return prefs().edit().putBoolean("Instruction", false);
    }

    /** Starts the app and runs a second of frames: past the main scene's input delay. */
    MenuState start() throws Exception {
        app = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Phone.idle(1);
        return (MenuState) top();
    }

    State top() throws Exception {
        // The gsm field is read by reflection on every call, so top returns whatever screen is on
        // the stack now.
        Field gsm = penguinLife.class.getDeclaredField("gsm");
        gsm.setAccessible(true);
        return ((GameStateManager) gsm.get(app.getApplicationListener())).states.peek();
    }

    void tap(float x, float y) throws Exception {
        Phone.tap(app, x, y);
    }

    /** Runs frames until the condition holds, for five seconds of frames at most. */
    void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each frame, so one already true runs no frames; after
        // 300 frames the assert fails on a still-false condition.
        for (int frame = 0; frame < 300 && !condition.call(); frame++) {
            Phone.frames(1);
        }
        assertTrue(condition.call());
    }
}
