/*
 * Lets the game request weather for a city and then read back the results. In the shown
 * implementation the get calls only start a background download, so the send calls return empty
 * strings or zero until parsing finishes.
 */
package com.sytarex.penguinlife.game;

public interface Weather {
    public void getWeather(String city);
    public void getFiveDayWeather(String city);

    public String sendWeather();
    public int sendTemp();
    public int sendMinTemp();
    public int sendMaxTemp();
    /**
     * The unnumbered Five values hold the forecast 3 to 6 hours ahead, and Five3 holds the one
     * within the next 3 hours.
     */
    public String sendFiveWeather();
    public int sendFiveTemp();
    public String sendFive3Weather();
    public int sendFive3Temp();
    public String sendFive12Weather();
    public int sendFive12Temp();
    public String sendFive24Weather();
    public int sendFive24Temp();
    public String sendFive36Weather();
    public int sendFive36Temp();
    public String sendFive48Weather();
    public int sendFive48Temp();
    public double sendWindSpeed();

    public double sendWindSpeed3();

    public double sendWindSpeed6();

    public double sendWindSpeed12();
}
