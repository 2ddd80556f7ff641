/*
 * Runs the main scene and the launcher against the test weather service and checks how its answers
 * turn into what the scene shows: whole-degree temperatures, backgrounds, poses, overlays,
 * forecast slots, the city dialog and the unit switch.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

public class WeatherTest extends GameTest {
    @Test
    public void mainSceneShowsTheReadingForTokyo() throws Exception {
        seed().commit();
        MenuState menu = start();
        assertEquals("tokyo, jp", prefs().getString("City", ""));
        // Readings stay at -200 or below until an answer arrives, so this waits for both the
        // current and the five-day request.
        until(() -> menu.temparatureCurrent > -200 && menu.temparatureFiveCurrent > -200);
        // 276.4 K, 274.2 K and 279.8 K in whole degrees.
        assertEquals(3, menu.temparatureCurrent);
        assertEquals(1, menu.temparatureMinCurrent);
        // 279.8 K is over 6.6 degrees yet shows as 6: the fraction is dropped, not rounded.
        assertEquals(6, menu.temparatureMaxCurrent);
        assertEquals("tokyo, jp", menu.text);
        // light rain: its background and pose, no overlay; below 4 degrees the coat; rain the
        // umbrella; 11.3 m/s the wind sign.
        assertEquals(4, menu.backgroundState);
        assertEquals(1, menu.penguinPurpleState);
        assertEquals(2, menu.elementState);
        assertTrue(menu.drawCoat);
        assertTrue(menu.weatherCurrent.contains("rain"));
        assertTrue(menu.windSpeed > 10.7);
    }

    @Test
    public void loadingShowsUntilReadingsArriveThenTheForecastSlots() throws Exception {
        seed().commit();
        // An address where the first requests get no answer, so the readings stay unset.
        System.setProperty("weather.url", "http://127.0.0.1:1");
        MenuState menu = start();
        // No reading: the main scene's loading hint, then the forecast's loading screen.
        assertTrue(menu.temparatureCurrent <= -200);
        tap(810, 1680);
        assertTrue(menu.forecastState);
        assertTrue(menu.temparatureFiveCurrent < -250);
        tap(930, 1707);
        assertFalse(menu.forecastState);

        // With the service back, confirming tokyo in the city dialog fetches both readings again.
        System.setProperty("weather.url", service.url());
        Phone.idle(1);
        tap(930, 300);
        Phone.answer("tokyo, jp");
        until(() -> menu.temparatureFive48Current > -200);
        Phone.idle(1);
        tap(810, 1680);
        assertTrue(menu.forecastState);
        // +3h light rain, +6h moderate rain, +12h overcast, +24h few clouds, +36h clear sky and
        // +48h light snow; the entry 8 h ahead falls in no slot.
        int[] temperatures = {menu.temparatureFive3Current, menu.temparatureFiveCurrent, menu.temparatureFive12Current,
                menu.temparatureFive24Current, menu.temparatureFive36Current, menu.temparatureFive48Current};
        int[] icons = {menu.weatherTypeState3, menu.weatherTypeState6, menu.weatherTypeState12,
                menu.weatherTypeState24, menu.weatherTypeState36, menu.weatherTypeState48};
        // temparatureFiveCurrent is the +6h slot; the icon numbers pair light rain 4, moderate
        // rain 7, overcast 2, few clouds 1, clear sky 3 and light snow 8.
        assertEquals("[4, 5, 7, 8, 10, -1]", java.util.Arrays.toString(temperatures));
        assertEquals("[4, 7, 2, 1, 3, 8]", java.util.Arrays.toString(icons));
        Phone.back(app);
        assertFalse(menu.forecastState);
    }

    @Test
    public void cityDialogFetchesAKnownCityKeepsTheReadingForAnUnknownOneAndCancelChangesNothing() throws Exception {
        seed().commit();
        MenuState menu = start();
        until(() -> menu.temparatureCurrent == 3 && menu.drawCoat);

        tap(930, 300);
        Phone.answer("London, GB");
        until(() -> menu.temparatureCurrent == 12);
        assertEquals("London, GB", prefs().getString("City", ""));
        // mist: background 0 under the fog overlay; no coat at 12 degrees.
        assertEquals(0, menu.backgroundState);
        assertEquals(0, menu.elementState);
        assertFalse(menu.drawCoat);

        tap(930, 300);
        // An unknown city leaves London's reading in place, yet its name is still saved as City,
        // as the check after the cancel shows.
        Phone.answer("Atlantis, XX");
        Phone.idle(1);
        assertEquals(12, menu.temparatureCurrent);
        assertEquals("mist", menu.weatherCurrent);

        tap(930, 300);
        // A null answer cancels the dialog: City keeps its last value.
        Phone.answer(null);
        Phone.idle(1);
        assertEquals("Atlantis, XX", prefs().getString("City", ""));
        assertFalse(menu.weatherGet);
    }

    @Test
    public void unitButtonTogglesFahrenheitAndSavesIt() throws Exception {
        seed().commit();
        MenuState menu = start();
        until(() -> menu.temparatureCurrent == 3);
        tap(795, 150);
        assertEquals(1, prefs().getInt("Unit", 0));
        // 3 C is 37 F, 1 C is 33 F.
        assertEquals(37, menu.temparatureCurrent);
        // 1 C is 33.8 F and shows as 33, again with the fraction dropped.
        assertEquals(33, menu.temparatureMinCurrent);
        Phone.idle(0.5);
        tap(795, 150);
        assertEquals(0, prefs().getInt("Unit", 1));
        assertEquals(3, menu.temparatureCurrent);
    }

    @Test
    public void launcherServesItsOwnDownloads() throws Exception {
        seed().commit();
        start();
        // The main scene's own request for tokyo first.
        until(() -> app.sendTemp() == 276 && app.sendFive48Temp() == 272);
        // Asked directly for another city, the launcher replaces tokyo's values in the same
        // getters with cairo's.
        app.getWeather("cairo, eg");
        app.getFiveDayWeather("cairo, eg");
        until(() -> app.sendTemp() == 303 && app.sendFive48Temp() == 304);
        assertEquals("clear sky", app.sendWeather());
        assertEquals("clear sky", app.sendFive12Weather());
        assertEquals(294, app.sendFive12Temp());
        assertEquals("haze", app.sendFive24Weather());
        assertEquals(301, app.sendFive24Temp());
        assertEquals("smoke", app.sendFive48Weather());
    }
}
