/*
 * Gives every screen what it needs from creation on: the manager that switches screens, a camera
 * covering the screen size at that moment, a reusable touch vector and the penguinLife
 * preferences.
 */
package com.sytarex.penguinlife.game.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.sytarex.penguinlife.game.Weather;

/**
 * One screen of the game. The camera covers the screen in pixels with y up, so cam.unproject maps a
 * touch onto the coordinates the states build their buttons in.
 */
public abstract class State {
    protected GameStateManager gsm;
    protected OrthographicCamera cam;
    protected Vector3 touch;
    protected Preferences preferences;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        cam = new OrthographicCamera();
        cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        touch = new Vector3();
        // The tests open this store as Android SharedPreferences under the same name, so they see
        // what the game saves.
        preferences = Gdx.app.getPreferences("penguinLife");
    }

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sb, Weather weatherData);

    public abstract void dispose();

    public abstract void handleInput();
}
