/*
 * Game entry point that owns a sprite batch and a stack of game states, starting on the menu. Each
 * frame clears the screen, advances the top state by the elapsed time, then draws it with the
 * Weather source given at construction.
 */
package com.sytarex.penguinlife.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytarex.penguinlife.game.State.GameStateManager;
import com.sytarex.penguinlife.game.State.MenuState;

/**The main game class*/

public class penguinLife extends ApplicationAdapter {

	private SpriteBatch batch;
	private GameStateManager gsm;
	Weather weather;

	public penguinLife(Weather weather) {
		this.weather = weather;
	}
	
	@Override
	public void create () {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		batch = new SpriteBatch();
		gsm = new GameStateManager();
		gsm.push(new MenuState(gsm));
	}

	@Override
	public void render () {

		// Clearing before update and draw wipes the last frame to the red set in create.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gsm.update(Gdx.graphics.getDeltaTime());
		// The Weather source is handed over on each frame, so states read whatever values the
		// latest download has stored.
		gsm.render(batch, weather);
	}

	@Override
	public void dispose () {
		batch.dispose();
	}
}
