/*
 * Keeps the screens on a stack and passes each frame's update and render to the top one alone;
 * push covers the current screen, set swaps it.
 */
package com.sytarex.penguinlife.game.State;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytarex.penguinlife.game.Weather;

import java.util.Stack;

/** The stack of screens; only the top one is updated and drawn. */
public class GameStateManager {
    final Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /** Replaces the top state. It is not disposed: MenuState.dispose ends the process. */
    public void set(State state) {
        // pop, like peek below, throws EmptyStackException on an empty stack.
        states.pop();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb, Weather weatherData) {
        states.peek().render(sb, weatherData);
    }
}
