/*
 * Checks what the main scene does with time passing: the fish and outfit an absence costs at
 * launch, the pose it leaves, and the charges made while the app stays open.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;

public class PenguinCareTest extends GameTest {
    static final long HALF_HOUR = 1800000;

    /** Starts after the given time away with the given fish and outfit saved. */
    MenuState startAfter(long away, int fish, int outfit) throws Exception {
        // Time set away milliseconds in the past makes the launch see an absence of that length.
        seed().putLong("Time", System.currentTimeMillis() - away).putInt("TotalFish", fish).putInt("PenguinPurple", outfit).commit();
        return start();
    }

    /** Outfit 0 is none: the pose then follows the weather (0 to 4). */
    void assertCare(MenuState menu, int fish, int outfit, int frame, int wink) {
        assertEquals(fish, prefs().getInt("TotalFish", -1));
        assertEquals(outfit, menu.penguinPurpleState > 4 ? menu.penguinPurpleState : 0);
        assertEquals(frame, menu.penguinStateTemp);
        assertEquals(wink, menu.penguinStateTempWink);
    }

    @Test
    public void upToHalfAnHourCostsOneFishAndKeepsTheOutfit() throws Exception {
        assertCare(startAfter(HALF_HOUR / 2, 8, 5), 7, 5, 0, 1);
    }

    @Test
    public void upToThreeHalfHoursCostTwoFishAndKeepTheOutfit() throws Exception {
        assertCare(startAfter(3 * HALF_HOUR + 1000, 12, 9), 10, 9, 0, 1);
    }

    @Test
    public void upToSevenHalfHoursCostSixFishAndTheOutfit() throws Exception {
        assertCare(startAfter(5 * HALF_HOUR, 12, 9), 6, 0, 4, 5);
    }

    @Test
    public void longerCostsTenFishAndTheOutfit() throws Exception {
        assertCare(startAfter(10 * HALF_HOUR, 12, 9), 2, 0, 6, 6);
    }

    @Test
    public void fishStayAtMostTwelve() throws Exception {
        assertCare(startAfter(0, 20, 0), 12, 0, 2, 3);
    }

    @Test
    public void fishStayAtLeastZero() throws Exception {
        // No fish and no absence still give frame 6 and wink 6, the same pose as ten half-hours
        // away.
        assertCare(startAfter(0, 0, 0), 0, 0, 6, 6);
    }

    @Test
    public void whileOpenEachHalfHourCostsAFishAndThirteenFetchTheWeatherAgain() throws Exception {
        seed().putString("City", "tokyo, jp").commit();
        MenuState menu = startAfter(0, 12, 0);
        assertEquals(1, ShadowLog.getLogsForTag("quatchiGet").size());
        // Pushing starttime back over half an hour makes the next frames charge as if that time
        // had passed while open.
        menu.starttime -= HALF_HOUR + 1;
        Phone.idle(0.1);
        assertEquals(10, prefs().getInt("TotalFish", -1));
        assertEquals(1, menu.timeCount);
        // At 12 the next charge wraps timeCount to 0 and fetches again, seen as a second
        // quatchiGet log entry.
        menu.timeCount = 12;
        menu.starttime -= HALF_HOUR + 1;
        Phone.idle(0.1);
        assertEquals(0, menu.timeCount);
        assertEquals(2, ShadowLog.getLogsForTag("quatchiGet").size());
    }

    @Test
    public void halfHoursChargedWhileOpenAreNotChargedAgainAtTheNextLaunch() throws Exception {
        MenuState menu = startAfter(0, 12, 0);
        // Open for an hour: launched two half-hours ago, a fish charged at each.
        prefs().edit().putLong("Time", System.currentTimeMillis() - 2 * HALF_HOUR - 1000).commit();
        for (int charge = 0; charge < 2; charge++) {
            menu.starttime -= HALF_HOUR + 1;
            Phone.idle(0.1);
        }
        assertEquals(9, prefs().getInt("TotalFish", -1));
        // 12 fish drop to 11 at launch and 9 after the two charges; the restart, with Time an hour
        // back, then costs one fish.
        start();
        assertEquals(8, prefs().getInt("TotalFish", -1));
    }
}
