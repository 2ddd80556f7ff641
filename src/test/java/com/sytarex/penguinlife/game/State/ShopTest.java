/*
 * Walks through the shop with five bottles and the scarf already owned: wearing an owned item,
 * declining then buying the hat, and lacking bottles for the raincoat, checking both the scene's
 * fields and the saved preferences.
 */
package com.sytarex.penguinlife.game.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import phone.Phone;

public class ShopTest extends GameTest {
    @Test
    public void wearsOwnedItemsBuysWithEnoughBottlesAndOtherwiseBuysNothing() throws Exception {
        seed().putInt("TotalBottle", 5).putBoolean("Scarf", true).commit();
        MenuState menu = start();
        tap(270, 1680);
        assertTrue(menu.shopState);

        // The scarf is owned: a tap wears it, and the grid frames it.
        tap(830, 540);
        assertEquals(7, menu.penguinPurpleState);
        assertEquals(0, menu.page);

        // The hat costs 2: its purchase box; no closes it.
        tap(390, 540);
        assertEquals(8, menu.page);
        // penguinPurplePointer holds the item the box offers, 5 for the hat, the number
        // PenguinPurple saves once it is bought.
        assertEquals(5, menu.penguinPurplePointer);
        tap(470, 1078);
        assertEquals(0, menu.page);
        assertFalse(prefs().getBoolean("Hat", false));

        // Yes buys it: bottles deducted, owned, worn, all saved.
        tap(390, 540);
        tap(710, 1078);
        assertEquals(0, menu.page);
        assertEquals(3, prefs().getInt("TotalBottle", 0));
        assertTrue(prefs().getBoolean("Hat", false));
        assertEquals(5, prefs().getInt("PenguinPurple", 0));

        // The raincoat costs 10: the no-funds box, and any tap returns to the grid.
        tap(610, 540);
        tap(710, 1078);
        // 3 bottles against 10: noFund is set on the same page 8 and nothing is deducted or owned.
        assertTrue(menu.noFund);
        assertEquals(8, menu.page);
        assertEquals(3, prefs().getInt("TotalBottle", 0));
        assertFalse(prefs().getBoolean("Raincoat", false));
        tap(100, 100);
        assertEquals(0, menu.page);

        Phone.back(app);
        assertFalse(menu.shopState);
    }
}
