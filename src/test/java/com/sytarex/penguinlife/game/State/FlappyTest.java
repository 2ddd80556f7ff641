/*
 * Plays the flappy mini-game through the running app, tapping and running frames, and checks what
 * a run adds to the saved totals.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

public class FlappyTest extends GameTest {
    /** Starts the mini-game from the main scene's flappy button. */
    StartState startFlappy() throws Exception {
        seed().commit();
        start();
        tap(540, 1640);
        assertTrue(top() instanceof StartState);
        StartState game = (StartState) top();
        assertFalse(game.started);
        return game;
    }

    @Test
    public void aRunThatPassesObstaclesAddsItsFishAndBottles() throws Exception {
        StartState game = startFlappy();
        // Taps 41 frames apart keep the penguin at one height, inside every gap.
        for (int flap = 0; flap < 9; flap++) {
            tap(540, 960);
            Phone.frames(39);
        }
        assertTrue(game.started);
        // On a 1080 px wide screen with the penguin at x 270, obstacles first count after 162, 279
        // and 396 frames at 6 px each, so the nine taps, about 369 frames, reach two.
        assertEquals(2, game.bottleEarned);
        // Untouched, it falls: the run ends and the main scene comes back.
        until(() -> top() instanceof MenuState);
        assertEquals(2, prefs().getInt("TotalBottle", 0));
        // The main scene's start charges one fish.
        assertEquals(1, prefs().getInt("TotalFish", -1));
    }

    @Test
    public void aRunThatHitsAtOnceAddsNothing() throws Exception {
        startFlappy();
        // One flap and then a fall out of the screen in about 80 frames, well before the first
        // obstacle reaches the penguin at 162.
        tap(540, 960);
        until(() -> top() instanceof MenuState);
        assertEquals(0, prefs().getInt("TotalBottle", -1));
        assertEquals(0, prefs().getInt("TotalFish", -1));
    }
}
