/*
 * Checks the launch flow: the instruction pages on a first start, their saved dismissal, and BACK
 * on the main scene ending the app only after its input delay.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytarex.penguinlife.game.AndroidLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

import phone.Phone;

public class GameStartTest extends GameTest {
    @Test
    public void firstStartShowsSevenInstructionPagesThenLaterStartsSkipThem() throws Exception {
        MenuState menu = start();
        // Six taps step dialogState from 1 to 6 with the instructions still showing; the seventh
        // closes them and saves Instruction as false, which the second start reads.
        for (int page = 1; page <= 6; page++) {
            tap(540, 960);
            assertEquals(page, menu.dialogState);
            assertTrue(menu.instructionState);
        }
        tap(540, 960);
        assertFalse(menu.instructionState);
        assertFalse(prefs().getBoolean("Instruction", true));
        assertFalse(start().instructionState);
    }

    @Test
    public void backOnTheMainSceneEndsTheAppOnlyAfterTheInputDelay() throws Exception {
        seed().commit();
        app = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Phone.idle(0.1);
        Phone.back(app);
        assertFalse(app.isFinishing());
        Phone.idle(1);
        Phone.back(app);
        assertTrue(app.isFinishing());
    }
}
