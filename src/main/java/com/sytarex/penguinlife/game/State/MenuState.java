/*
 * Runs a weather home screen with two penguins, plus shop, forecast, ad and tutorial screens, and
 * render switches between them by boolean flags. The constructor loads all textures and fonts,
 * reads saved progress from the inherited preferences and charges the fish lost while the app was
 * closed. Each render call advances the fish timer, copies and converts the readings from the
 * Weather object, then draws one screen and handles its touches inline, since update only calls an
 * empty handleInput. Fish, bottles, owned items, the worn item, the unit, the city and the
 * tutorial flag are written back to preferences as they change, and dispose frees the assets.
 */
package com.sytarex.penguinlife.game.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.sytarex.penguinlife.game.Weather;

import java.util.Random;

/**
 * Also acts as the listener for the city text dialog: input and canceled are called back after
 * getTextInput is opened from the main screen.
 */
public class MenuState extends State implements Input.TextInputListener {
    /**
     * shopState, forecastState, adState and instructionState pick the screen render draws, checked
     * in that order, so shop wins if several are true. The *Pref flags mirror the owned-item
     * booleans and are reloaded from preferences on every shop frame.
     */
    boolean weatherGet, shopState, forecastState, vidState, noFund, drawCoat, adState, hatPref, kitePref, scarfPref, raincoatPref, snowmanPref, sunglassPref, bowPref, monoclePref, instructionState;
    /**
     * Item prices in bottles, compared against bottleTotal when a purchase is confirmed on shop
     * page 8.
     */
    int bottleNeedHat, bottleNeedKite, bottleNeedScarf, bottleNeedRaincoat, bottleNeedSnowman, bottleNeedSunglass, bottleNeedBow, bottleNeedMonocle;
    /**
     * penguinPurpleState indexes penguinPurple: 0 to 4 are weather poses, 5 to 12 are worn
     * accessories. penguinPurplePointer is the item waiting on the purchase dialog. page is 0 for
     * the item grid and 8 for that dialog. fishTemp is kept in 0..12, and count/countStep drive
     * the blink timer.
     */
    int countStep, timeCount, count, page, dialogState, elementState, backgroundState, penguinState, penguinStateTemp, penguinStateTempWink, penguinPurpleState, penguinPurpleTemp, penguinPurplePointer, temparatureCurrent, temparatureMinCurrent, temparatureMaxCurrent, temparatureFiveCurrent, temparatureFive12Current, temparatureFive3Current, temparatureFive24Current, temparatureFive36Current, temparatureFive48Current, weatherTypeState3, weatherTypeState6, weatherTypeState12, weatherTypeState24, weatherTypeState36, weatherTypeState48, fishTemp, bottleTotal, fishTimeCount, unitState, forecastAdCount;
    /**
     * Wind readings for now and later slots, each compared against 10.7 to decide whether the wind
     * icon is shown.
     */
    double windSpeed, windSpeed6, windSpeed3, windSpeed12;
    /**
     * starttime is when the current 30-minute fish period began; endtime is the time elapsed since
     * then, in milliseconds.
     */
    long endtime, starttime;
    /**
     * Pixel widths of two text lines, measured once in the constructor and used to centre them
     * horizontally.
     */
    float forecastAdWidth, loadingWidth;
    Random random;
    String weatherCurrent, weatherFiveCurrent, weatherFive12Current, weatherFive3Current, weatherFive24Current, weatherFive36Current, weatherFive48Current, unitString, text;
    /**
     * Sprite arrays indexed directly by the state fields (backgroundState, penguinState,
     * penguinPurpleState, elementState, dialogState, unitState, weatherTypeState*), so each index
     * a state can take must be loaded.
     */
    Texture[] element, background, penguinBlue, penguinPurple, sound, weatherType, dialogBox, unit;
    /**
     * Hit areas, recreated each frame from the current screen size just before they are drawn and
     * tested.
     */
    Circle shopButton, cityButton, forecastButton, backButton, flappyGameButton, unitButton;
    /**
     * playButton, yesButton and noButton are dialog buttons; obj1 to obj8 are the shop grid cells,
     * in the order hat, raincoat, scarf, sunglass, snowman, kite, monocle, bow.
     */
    Rectangle playButton, yesButton, noButton, adButton, obj1, obj2, obj3, obj4, obj5, obj6, obj7, obj8;
    Texture bottle, city, loading, no, wind, coat, yes, penguwelcome, play, penguload, pengumap, pengustick, pengushop, backgroundInstruction, hat, frame, back, ad, umbrella, kite, raincoat, sunglass, snowman, scarf, bow, monocle, shop, backgroundshop, backgroundForecast, forecast, flappyGame, purchaseBox, noFundBox;
    BitmapFont font, fontBig, fontSmall, fontWhite, fontGreyForecast;
    GlyphLayout glyphLayoutForecastAd, glyphLayoutLoading;


    /**
     * Loads every asset up front, sets the default screen and timer state, then applies offline
     * fish decay from the saved timestamp and saves the new baseline.
     */
    public MenuState(final GameStateManager gsm) {
        super(gsm);
        // Catching the back key lets each screen treat BACK as "close this screen" instead of the
        // platform leaving the app; only the main screen exits.
        Gdx.input.setCatchBackKey(true);

        // Indices 0 to 10 match the backgroundState values that render assigns from the current
        // weather description.
        background = new Texture[11];
        background[0] = new Texture("background0.png");
        background[1] = new Texture("background1.png");
        background[2] = new Texture("background2.png");
        background[3] = new Texture("background3.png");
        background[4] = new Texture("background4.png");
        background[5] = new Texture("background5.png");
        background[6] = new Texture("background6.png");
        background[7] = new Texture("background7.png");
        background[8] = new Texture("background8.png");
        background[9] = new Texture("background9.png");
        background[10] = new Texture("background10.png");

        // Overlays for mist/fog (0) and haze/smoke (1); elementState 2 means no overlay is drawn.
        element = new Texture[2];
        element[0] = new Texture("fog.png");
        element[1] = new Texture("haze.png");

        // Blue penguin frames; render picks them by fish level in pairs of normal and wink frames
        // (0/1, 2/3, 4/5, with 6 used for both when fish are low).
        penguinBlue = new Texture[7];
        penguinBlue[0] = new Texture("penguinBlue0.png");
        penguinBlue[1] = new Texture("penguinBlue1.png");
        penguinBlue[2] = new Texture("penguinBlue2.png");
        penguinBlue[3] = new Texture("penguinBlue3.png");
        penguinBlue[4] = new Texture("penguinBlue4.png");
        penguinBlue[5] = new Texture("penguinBlue5.png");
        penguinBlue[6] = new Texture("penguinBlue6.png");

        // Slots 0 to 4 are the weather poses chosen in render, and 5 to 12 are the accessory
        // sprites in the same order as the shop prices and obj cells. Slot 4 is filled last, but
        // every slot is filled before use.
        penguinPurple = new Texture[13];
        penguinPurple[0] = new Texture("penguinPurple0.png");
        penguinPurple[1] = new Texture("penguinPurple1.png");
        penguinPurple[2] = new Texture("penguinPurple2.png");
        penguinPurple[3] = new Texture("penguinPurple3.png");
        penguinPurple[5] = new Texture("penguinPurpleHat.png");
        penguinPurple[6] = new Texture("penguinPurpleRaincoat.png");
        penguinPurple[7] = new Texture("penguinPurpleScarf.png");
        penguinPurple[8] = new Texture("penguinPurpleSunglass.png");
        penguinPurple[9] = new Texture("penguinPurpleSnowman.png");
        penguinPurple[10] = new Texture("penguinPurpleKite.png");
        penguinPurple[11] = new Texture("penguinPurpleMonocle.png");
        penguinPurple[12] = new Texture("penguinPurpleBow.png");
        penguinPurple[4] = new Texture("penguinPurple4.png");

        // Forecast icons, indexed by the values selectWeather returns (0 for an unmatched
        // description, 1 to 11 for the known groups).
        weatherType = new Texture[12];
        weatherType[0] = new Texture("weatherType0.png");
        weatherType[1] = new Texture("weatherType1.png");
        weatherType[2] = new Texture("weatherType2.png");
        weatherType[3] = new Texture("weatherType3.png");
        weatherType[5] = new Texture("weatherType5.png");
        weatherType[6] = new Texture("weatherType6.png");
        weatherType[7] = new Texture("weatherType7.png");
        weatherType[8] = new Texture("weatherType8.png");
        weatherType[9] = new Texture("weatherType9.png");
        weatherType[10] = new Texture("weatherType10.png");
        weatherType[11] = new Texture("weatherType11.png");
        weatherType[4] = new Texture("weatherType4.png");

        backgroundshop = new Texture("backgroundshop.png");
        back = new Texture("return.png");
        play = new Texture("play.png");
        ad = new Texture("ad.png");
        umbrella = new Texture("umbrella.png");
        coat = new Texture("coat.png");
        wind = new Texture("wind.png");
        forecast = new Texture("forecast.png");
        backgroundForecast = new Texture("backgroundForecast.png");
        loading = new Texture("loading.png");
        // Unit button icon, index 0 for Celsius and 1 for Fahrenheit, matching unitState.
        unit = new Texture[2];
        unit[0] = new Texture("degreeC.png");
        unit[1] = new Texture("degreeF.png");
        flappyGame = new Texture("flappyGame.png");
        shop = new Texture("shop.png");
        city = new Texture("city.png");
        hat = new Texture("objhat.png");
        raincoat = new Texture("objraincoat.png");
        kite = new Texture("objkite.png");
        sunglass = new Texture("objsunglass.png");
        scarf = new Texture("objscarf.png");
        snowman = new Texture("objsnowman.png");
        monocle = new Texture("objmonocle.png");
        bow = new Texture("objbow.png");
        frame = new Texture("objframe.png");
        bottle = new Texture("bottle.png");
        yes = new Texture("yes.png");
        no = new Texture("no.png");
        purchaseBox = new Texture("purchase.png");
        noFundBox = new Texture("nofund.png");
        backgroundInstruction = new Texture("instruction.png");
        // Tutorial pages 0 to 6, shown in turn as dialogState advances one step per tap.
        dialogBox = new Texture[7];
        dialogBox[0] = new Texture("instruction0.png");
        dialogBox[1] = new Texture("instruction1.png");
        dialogBox[2] = new Texture("instruction2.png");
        dialogBox[3] = new Texture("instruction3.png");
        dialogBox[4] = new Texture("instruction4.png");
        dialogBox[5] = new Texture("instruction5.png");
        dialogBox[6] = new Texture("instruction6.png");
        penguload = new Texture("penguload.png");
        penguwelcome = new Texture("penguwelcome.png");
        pengustick = new Texture("pengustick.png");
        pengumap = new Texture("pengumap.png");
        pengushop = new Texture("pengushop.png");


        // weatherGet starts true so the first main-screen frame requests weather for the saved or
        // default city.
        weatherGet = true;
        shopState = false;
        forecastState = false;
        vidState = false;
        noFund = false;
        drawCoat = false;
        adState = false;
        // Prices range from 2 bottles for the hat to 360 for the bow.
        bottleNeedHat = 2;
        bottleNeedKite = 150;
        bottleNeedScarf = 60;
        bottleNeedRaincoat = 10;
        bottleNeedSnowman = 80;
        bottleNeedSunglass = 5;
        bottleNeedBow = 360;
        bottleNeedMonocle = 250;

        countStep = 0;
        timeCount = 0;
        count = 0;
        page = 0;
        dialogState = 0;
        // 2 is the "no fog or haze overlay" value; the only overlays loaded are indices 0 and 1.
        elementState = 2;
        backgroundState = 0;
        penguinState = 0;
        penguinStateTemp = 0;
        penguinPurpleState = 0;
        penguinPurpleTemp = 0;
        penguinPurplePointer = 0;
        // Empty strings rather than null, so the contains("rain") checks on the main screen work
        // before any weather has arrived.
        weatherCurrent = "";
        temparatureCurrent = 0;
        temparatureMinCurrent = 0;
        temparatureMaxCurrent = 0;
        weatherFiveCurrent = "";
        temparatureFiveCurrent = 0;
        weatherFive3Current = "";
        temparatureFive3Current = 0;
        weatherFive12Current = "";
        temparatureFive12Current = 0;
        weatherFive24Current = "";
        temparatureFive24Current = 0;
        weatherFive36Current = "";
        temparatureFive36Current = 0;
        weatherFive48Current = "";
        temparatureFive48Current = 0;
        // Replaced by "C" or "F" on every frame in which weatherData is not null.
        unitString = "°C";
        weatherTypeState3 = 0;
        weatherTypeState6 = 0;
        weatherTypeState12 = 0;
        weatherTypeState24 = 0;
        weatherTypeState36 = 0;
        weatherTypeState48 = 0;
        windSpeed = 0;
        windSpeed3 = 0;
        windSpeed6 = 0;
        windSpeed12 = 0;
        // Start of the first in-app 30-minute fish period; the constructor also uses it to measure
        // the offline gap.
        starttime = System.currentTimeMillis();
        // Five fonts from bitmap font files, scaled up: the large ones (3x) show the current
        // temperature and the small ones (1.3x) show the labels.
        font = new BitmapFont(Gdx.files.internal("lightgreyopen.fnt"), Gdx.files.internal("lightgreyopen.png"), false);
        font.getData().setScale(3);
        fontBig = new BitmapFont(Gdx.files.internal("greyopen.fnt"), Gdx.files.internal("greyopen.png"), false);
        fontBig.getData().setScale(3);
        fontSmall = new BitmapFont(Gdx.files.internal("blackopen.fnt"), Gdx.files.internal("blackopen.png"), false);
        fontSmall.getData().setScale(1.3f);
        fontWhite = new BitmapFont(Gdx.files.internal("whiteopen.fnt"), Gdx.files.internal("whiteopen.png"), false);
        fontWhite.getData().setScale(1.3f);
        fontGreyForecast = new BitmapFont(Gdx.files.internal("greyopen.fnt"), Gdx.files.internal("greyopen.png"), false);
        fontGreyForecast.getData().setScale(1f);
        glyphLayoutForecastAd = new GlyphLayout();
        glyphLayoutLoading = new GlyphLayout();
        // The measured widths are kept in forecastAdWidth and loadingWidth so those lines can be
        // centred by subtracting half their width from the screen centre.
        glyphLayoutForecastAd.setText(fontGreyForecast, "Watch ads to get forecast...\nplus 10 additional bottles!");
        glyphLayoutLoading.setText(fontGreyForecast, "Loading . . .");
        forecastAdWidth = glyphLayoutForecastAd.width;
        loadingWidth = glyphLayoutLoading.width;

        random = new Random();
        // Defaults to true, so a first launch with no saved flag shows the tutorial; the flag is
        // saved as false once the last page is passed.
        instructionState = preferences.getBoolean("Instruction", true);
        fishTemp = preferences.getInteger("TotalFish", 0);
        bottleTotal = preferences.getInteger("TotalBottle", 0);
        // Whole 30-minute periods (1800000 ms) since the last saved timestamp. Example: a
        // 100-minute gap gives 100/30 = 3, which lands in the second band and costs 2 fish. With
        // no saved time the default 0 makes the gap the whole epoch time, so a first launch falls
        // in the last band.
        long tempstarttime = preferences.getLong("Time", 0);
        fishTimeCount = (int) ((starttime - tempstarttime) / 1800000);
        // A gap of 0 or 1 periods still costs one fish and keeps the saved outfit; gaps of 4 or
        // more also reset the purple penguin to pose 0, so accessories must be chosen again.
        if (fishTimeCount <= 1) {
            penguinPurpleState = preferences.getInteger("PenguinPurple", 0);
            Gdx.app.log("quatchiFish", "count 1");
            fishTemp--;
        } else if (fishTimeCount > 1 && fishTimeCount <= 3) {
            penguinPurpleState = preferences.getInteger("PenguinPurple", 0);
            fishTemp = fishTemp - 2;
            Gdx.app.log("quatchiFish", "count 2");
        } else if (fishTimeCount > 3 && fishTimeCount <= 7) {
            penguinPurpleState = 0;
            fishTemp -= 6;
            Gdx.app.log("quatchiFish", "count 3");
        } else if (fishTimeCount > 7) {
            penguinPurpleState = 0;
            fishTemp -= 10;
            Gdx.app.log("quatchiFish", "count 4");
        }

        Gdx.app.log("quatchiTemp2", String.valueOf(fishTemp));

        // Clamped to 0..12 because the bands above can push the count below zero, and the saved
        // value may be out of range.
        if (fishTemp > 12) {
            fishTemp = 12;
        } else if (fishTemp < 0) {
            fishTemp = 0;
        }

        // Saving now as the new timestamp, together with the clamped fish count, means the next
        // launch measures its gap from this launch and never charges the same period twice.
        unitState = preferences.getInteger("Unit", 0);
        preferences.putLong("Time", System.currentTimeMillis());
        preferences.putInteger("TotalFish", fishTemp);
        forecastAdCount = preferences.getInteger("ForecastCount", 0);
        preferences.flush();
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb, Weather weatherData) {
        cam.update();
        sb.begin();

        // While the app stays open, one fish is lost per 30 minutes. The timer restarts from that
        // moment, which is saved as the launch time so the next launch does not charge it again,
        // and each loss also advances timeCount toward a weather refresh.
        endtime = System.currentTimeMillis() - starttime;
        if (endtime > 1800000) {
            timeCount++;
            fishTemp--;
            starttime = System.currentTimeMillis();
            preferences.putLong("Time", starttime);
            preferences.putInteger("TotalFish", fishTemp);
            preferences.flush();
        }

        // A second clamp, since the in-app decrement above can take fishTemp from 0 to -1.
        if (fishTemp > 12) {
            fishTemp = 12;
        } else if (fishTemp < 0) {
            fishTemp = 0;
        }

        // Maps fish level to the blue penguin's normal and wink frames. Example: fishTemp 8 falls
        // in 7..10, so frame 0 with wink frame 1. At 2 or fewer, both are 6, so there is no
        // visible blink.
        if (fishTemp <= 2) {
            penguinStateTemp = 6;
            penguinStateTempWink = 6;
        } else if (fishTemp > 2 && fishTemp <= 6) {
            penguinStateTemp = 4;
            penguinStateTempWink = 5;
        } else if (fishTemp > 6 && fishTemp <= 10) {
            penguinStateTemp = 0;
            penguinStateTempWink = 1;
        } else if (fishTemp > 10) {
            penguinStateTemp = 2;
            penguinStateTempWink = 3;
        }


        // timeCount grows once per in-app fish loss, so after 13 periods (about six and a half
        // hours open) weatherGet is raised and the main screen fetches fresh weather.
        if (timeCount > 12) {
            weatherGet = true;
            timeCount = 0;
        }

        // Every value is recomputed from the Weather object each frame, so the Fahrenheit
        // conversion below always starts from fresh Celsius and never compounds.
        if (weatherData != null) {
            weatherCurrent = weatherData.sendWeather();
            weatherFiveCurrent = weatherData.sendFiveWeather();
            weatherFive3Current = weatherData.sendFive3Weather();
            weatherFive12Current = weatherData.sendFive12Weather();
            weatherFive24Current = weatherData.sendFive24Weather();
            weatherFive36Current = weatherData.sendFive36Weather();
            weatherFive48Current = weatherData.sendFive48Weather();
            // Readings are treated as Kelvin and turned into whole-degree Celsius by subtracting
            // 273; for example, 288 gives 15. A raw 0 gives -273, which the -200 and -250 checks
            // below treat as "no data".
            temparatureCurrent = weatherData.sendTemp() - 273;
            temparatureFiveCurrent = weatherData.sendFiveTemp() - 273;
            temparatureFive3Current = weatherData.sendFive3Temp() - 273;
            temparatureFive12Current = weatherData.sendFive12Temp() - 273;
            temparatureFive24Current = weatherData.sendFive24Temp() - 273;
            temparatureFive36Current = weatherData.sendFive36Temp() - 273;
            temparatureFive48Current = weatherData.sendFive48Temp() - 273;
            temparatureMinCurrent = weatherData.sendMinTemp() - 273;
            temparatureMaxCurrent = weatherData.sendMaxTemp() - 273;
            windSpeed = weatherData.sendWindSpeed();
            windSpeed3 = weatherData.sendWindSpeed3();
            windSpeed6 = weatherData.sendWindSpeed6();
            windSpeed12 = weatherData.sendWindSpeed12();
            unitString = "C";

            // The coat is decided only when all three of now, +3h and +6h are valid, and it is
            // shown if any of them is below 4. Example: 3, 10, 10 gives true. This runs before the
            // Fahrenheit conversion, so the threshold is always in Celsius.
            if (temparatureFiveCurrent > -200 && temparatureCurrent > -200 && temparatureFive3Current > -200) {
                if (temparatureFiveCurrent < 4 || temparatureCurrent < 4 || temparatureFive3Current < 4) {
                    drawCoat = true;
                } else {
                    drawCoat = false;
                }
            }

            if (temparatureCurrent > -200) {
                // Integer arithmetic, so the result is truncated toward zero: 15 gives 135/5 + 32
                // = 59, and -3 gives -27/5 = -5, then +32 = 27. The guard uses only the current
                // reading, so a missing forecast value can still be converted (-273 becomes -459).
                if (unitState == 1) {
                    temparatureCurrent = temparatureCurrent * 9 / 5 + 32;
                    temparatureMinCurrent = temparatureMinCurrent * 9 / 5 + 32;
                    temparatureMaxCurrent = temparatureMaxCurrent * 9 / 5 + 32;
                    temparatureFiveCurrent = temparatureFiveCurrent * 9 / 5 + 32;
                    temparatureFive3Current = temparatureFive3Current * 9 / 5 + 32;
                    temparatureFive12Current = temparatureFive12Current * 9 / 5 + 32;
                    temparatureFive24Current = temparatureFive24Current * 9 / 5 + 32;
                    temparatureFive36Current = temparatureFive36Current * 9 / 5 + 32;
                    temparatureFive48Current = temparatureFive48Current * 9 / 5 + 32;
                    unitString = "F";
                }
            }

            // elementState is reset to "no overlay" before matching, so fog or haze clears as soon
            // as the description changes. If no branch matches, backgroundState and
            // penguinPurpleTemp keep their previous values.
            if (weatherCurrent != "") {
                elementState = 2;
                if (weatherCurrent.equals("clear sky") || weatherCurrent.equals("clear") || weatherCurrent.equals("sunny")) {
                    backgroundState = 3;
                    penguinPurpleTemp = 4;
                } else if (weatherCurrent.equals("light rain") || weatherCurrent.equals("light intensity rain") || weatherCurrent.equals("light intensity shower rain") || weatherCurrent.equals("light intensity drizzle")) {
                    backgroundState = 4;
                    penguinPurpleTemp = 1;
                } else if (weatherCurrent.equals("shower rain") || weatherCurrent.equals("moderate intensity shower rain") || weatherCurrent.equals("moderate rain") || weatherCurrent.equals("rain") || weatherCurrent.equals("moderate intensity rain")) {
                    backgroundState = 7;
                    penguinPurpleTemp = 2;
                } else if (weatherCurrent.equals("heavy shower rain") || weatherCurrent.equals("heavy rain") || weatherCurrent.equals("storm") || weatherCurrent.equals("heavy intensity rain") || weatherCurrent.equals("heavy intensity shower rain")) {
                    backgroundState = 6;
                    penguinPurpleTemp = 3;
                } else if (weatherCurrent.equals("overcast clouds") || weatherCurrent.equals("heavy cloud")) {
                    backgroundState = 2;
                    penguinPurpleTemp = 1;
                } else if (weatherCurrent.equals("few clouds") || weatherCurrent.equals("broken clouds") || weatherCurrent.equals("scattered clouds")) {
                    backgroundState = 1;
                    penguinPurpleTemp = 0;
                } else if (weatherCurrent.equals("haze") || weatherCurrent.equals("smoke")) {
                    backgroundState = 0;
                    penguinPurpleTemp = 2;
                    elementState = 1;
                } else if (weatherCurrent.equals("mist") || weatherCurrent.equals("fog")) {
                    backgroundState = 0;
                    penguinPurpleTemp = 2;
                    elementState = 0;
                } else if (weatherCurrent.equals("light intensity snow") || weatherCurrent.equals("snow") || weatherCurrent.equals("moderate snow") || weatherCurrent.equals("light snow")) {
                    backgroundState = 8;
                    penguinPurpleTemp = 3;
                } else if (weatherCurrent.equals("heavy snow") || weatherCurrent.equals("snow") || weatherCurrent.equals("snow storm") || weatherCurrent.equals("snowstorm")) {
                    backgroundState = 10;
                    penguinPurpleTemp = 3;
                } else if (weatherCurrent.contains("thunder") || weatherCurrent.contains("thunderstorm") || weatherCurrent.equals("thunder storm")) {
                    backgroundState = 5;
                    penguinPurpleTemp = 3;
                }
            }
        }

        // Shop screen: a bottle counter, a back button, then either the item grid (page 0) or the
        // purchase dialog (page 8).
        if (shopState) {
            sb.draw(backgroundshop, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            // The circle is centred 150 px from the right edge with radius 80, and the texture is
            // drawn from centre minus radius so the image covers the hit area.
            backButton = new Circle(Gdx.graphics.getWidth() - 150, Gdx.graphics.getHeight() / 9, 80);
            sb.draw(back, backButton.x - 80, backButton.y - 80, 160, 160);

            sb.draw(pengushop, 100, 150, 320, 480);

            // Reloaded each frame, so an item bought on page 8 shows as owned on the next grid
            // frame without any other update.
            hatPref = preferences.getBoolean("Hat", false);
            raincoatPref = preferences.getBoolean("Raincoat", false);
            kitePref = preferences.getBoolean("Kite", false);
            sunglassPref = preferences.getBoolean("Sunglass", false);
            scarfPref = preferences.getBoolean("Scarf", false);
            snowmanPref = preferences.getBoolean("Snowman", false);
            monoclePref = preferences.getBoolean("Monocle", false);
            bowPref = preferences.getBoolean("Bow", false);

            sb.draw(bottle, Gdx.graphics.getWidth() / 8 - 65, Gdx.graphics.getHeight() - 150, 60, 120);
            fontSmall.draw(sb, " x " + String.valueOf(bottleTotal), Gdx.graphics.getWidth() / 8, Gdx.graphics.getHeight() - 70);

            // Resetting count makes the main screen ignore touches until count passes 3 again
            // (about 44 frames at one count per 11 frames), so the tap that closes the shop cannot
            // also press a main-screen button.
            count = 0;
            // Tests up to three pointers. justTouched is not per pointer, so any new touch makes
            // each of the first three pointer positions count as a tap.
            for (int i = 0; i < 3; i++) {
                if (Gdx.input.justTouched()) {
                    cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                    if (backButton.contains(touch.x, touch.y)) {
                        shopState = false;
                    }
                }
            }
            if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                shopState = false;
            }

            // noFund is cleared whenever the grid is shown, so the next dialog starts fresh. The
            // cells are 200 px squares 220 px apart in rows of three; the eighth cell leaves the
            // last slot empty.
            if (page == 0) {
                noFund = false;
                obj1 = new Rectangle(Gdx.graphics.getWidth() / 2 - 250, Gdx.graphics.getHeight() / 2 + 320, 200, 200);
                obj2 = new Rectangle(Gdx.graphics.getWidth() / 2 - 30, Gdx.graphics.getHeight() / 2 + 320, 200, 200);
                obj3 = new Rectangle(Gdx.graphics.getWidth() / 2 + 190, Gdx.graphics.getHeight() / 2 + 320, 200, 200);
                obj4 = new Rectangle(Gdx.graphics.getWidth() / 2 - 250, Gdx.graphics.getHeight() / 2 + 70, 200, 200);
                obj5 = new Rectangle(Gdx.graphics.getWidth() / 2 - 30, Gdx.graphics.getHeight() / 2 + 70, 200, 200);
                obj6 = new Rectangle(Gdx.graphics.getWidth() / 2 + 190, Gdx.graphics.getHeight() / 2 + 70, 200, 200);
                obj7 = new Rectangle(Gdx.graphics.getWidth() / 2 - 250, Gdx.graphics.getHeight() / 2 - 180, 200, 200);
                obj8 = new Rectangle(Gdx.graphics.getWidth() / 2 - 30, Gdx.graphics.getHeight() / 2 - 180, 200, 200);

                sb.draw(hat, obj1.x, obj1.y, obj1.width, obj1.height);
                sb.draw(raincoat, obj2.x, obj2.y, obj2.width, obj2.height);
                sb.draw(scarf, obj3.x, obj3.y, obj3.width, obj3.height);
                sb.draw(sunglass, obj4.x, obj4.y, obj4.width, obj4.height);
                sb.draw(snowman, obj5.x, obj5.y, obj5.width, obj5.height);
                sb.draw(kite, obj6.x, obj6.y, obj6.width, obj6.height);
                sb.draw(monocle, obj7.x, obj7.y, obj7.width, obj7.height);
                sb.draw(bow, obj8.x, obj8.y, obj8.width, obj8.height);

                // Tapping an owned item wears it at once; tapping one not owned stores its sprite
                // index in penguinPurplePointer and opens the purchase dialog.
                for (int i = 0; i < 3; i++) {
                    if (Gdx.input.justTouched()) {
                        cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                        if (obj1.contains(touch.x, touch.y)) {
                            if (hatPref) {
                                penguinPurpleState = 5;
                                page = 0;
                            } else {
                                penguinPurplePointer = 5;
                                page = 8;
                            }
                        } else if (obj2.contains(touch.x, touch.y)) {
                            if (raincoatPref) {
                                penguinPurpleState = 6;
                                page = 0;
                            } else {
                                penguinPurplePointer = 6;
                                page = 8;
                            }
                        } else if (obj3.contains(touch.x, touch.y)) {
                            if (scarfPref) {
                                penguinPurpleState = 7;
                                page = 0;
                            } else {
                                penguinPurplePointer = 7;
                                page = 8;
                            }
                        } else if (obj4.contains(touch.x, touch.y)) {
                            if (sunglassPref) {
                                penguinPurpleState = 8;
                                page = 0;
                            } else {
                                penguinPurplePointer = 8;
                                page = 8;
                            }
                        } else if (obj5.contains(touch.x, touch.y)) {
                            if (snowmanPref) {
                                penguinPurpleState = 9;
                                page = 0;
                            } else {
                                penguinPurplePointer = 9;
                                page = 8;
                            }
                        } else if (obj6.contains(touch.x, touch.y)) {
                            if (kitePref) {
                                penguinPurpleState = 10;
                                page = 0;
                            } else {
                                penguinPurplePointer = 10;
                                page = 8;
                            }
                        } else if (obj7.contains(touch.x, touch.y)) {
                            if (monoclePref) {
                                penguinPurpleState = 11;
                                page = 0;
                            } else {
                                penguinPurplePointer = 11;
                                page = 8;
                            }
                        } else if (obj8.contains(touch.x, touch.y)) {
                            if (bowPref) {
                                penguinPurpleState = 12;
                                page = 0;
                            } else {
                                penguinPurplePointer = 12;
                                page = 8;
                            }
                        }

                    }

                }

                // Marks the worn item with a frame; if a weather pose (0 to 4) is current, no cell
                // is framed.
                if (penguinPurpleState == 5) {
                    sb.draw(frame, obj1.x, obj1.y, obj1.width, obj1.height);
                } else if (penguinPurpleState == 6) {
                    sb.draw(frame, obj2.x, obj2.y, obj2.width, obj2.height);
                } else if (penguinPurpleState == 7) {
                    sb.draw(frame, obj3.x, obj3.y, obj3.width, obj3.height);
                } else if (penguinPurpleState == 8) {
                    sb.draw(frame, obj4.x, obj4.y, obj4.width, obj4.height);
                } else if (penguinPurpleState == 9) {
                    sb.draw(frame, obj5.x, obj5.y, obj5.width, obj5.height);
                } else if (penguinPurpleState == 10) {
                    sb.draw(frame, obj6.x, obj6.y, obj6.width, obj6.height);
                } else if (penguinPurpleState == 11) {
                    sb.draw(frame, obj7.x, obj7.y, obj7.width, obj7.height);
                } else if (penguinPurpleState == 12) {
                    sb.draw(frame, obj8.x, obj8.y, obj8.width, obj8.height);
                }
            } else if (page == 8) {
                // Yes sits to the right of the centre and No to the left; both are drawn for the
                // no-funds box as well, but there any tap returns to the grid.
                yesButton = new Rectangle(Gdx.graphics.getWidth() / 2 + 90, Gdx.graphics.getHeight() / 2 - 150, 160, 65);
                noButton = new Rectangle(Gdx.graphics.getWidth() / 2 - 150, Gdx.graphics.getHeight() / 2 - 150, 160, 65);
                if (noFund) {
                    sb.draw(noFundBox, Gdx.graphics.getWidth() / 2 - 200, Gdx.graphics.getHeight() / 2 - 200, 500, 311);
                    sb.draw(yes, yesButton.x, yesButton.y, yesButton.width, yesButton.height);
                    sb.draw(no, noButton.x, noButton.y, noButton.width, noButton.height);
                    if (Gdx.input.justTouched()) {
                        page = 0;
                    }
                } else {
                    sb.draw(purchaseBox, Gdx.graphics.getWidth() / 2 - 200, Gdx.graphics.getHeight() / 2 - 200, 500, 311);
                    sb.draw(yes, yesButton.x, yesButton.y, yesButton.width, yesButton.height);
                    sb.draw(no, noButton.x, noButton.y, noButton.width, noButton.height);

                    // Shows the pending item with its price; penguinPurplePointer is always 5 to
                    // 12 here because only the grid sets it.
                    if (penguinPurplePointer == 5) {
                        sb.draw(hat, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedHat), Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 6) {
                        sb.draw(raincoat, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedRaincoat), Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 7) {
                        sb.draw(scarf, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedScarf), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 8) {
                        sb.draw(sunglass, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedSunglass), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 9) {
                        sb.draw(snowman, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedSnowman), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 10) {
                        sb.draw(kite, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedKite), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 11) {
                        sb.draw(monocle, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedMonocle), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    } else if (penguinPurplePointer == 12) {
                        sb.draw(bow, Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() / 2 + 150, 200, 200);
                        fontSmall.draw(sb, String.valueOf(bottleNeedBow), Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() / 2 - 10);
                    }

                    for (int i = 0; i < 3; i++) {
                        if (Gdx.input.justTouched()) {
                            cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                            if (noButton.contains(touch.x, touch.y)) {
                                page = 0;
                            } else if (yesButton.contains(touch.x, touch.y)) {
                                if (penguinPurplePointer == 5) {
                                    if (bottleNeedHat <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedHat;
                                        preferences.putBoolean("Hat", true);
                                        penguinPurpleState = 5;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 6) {
                                    if (bottleNeedRaincoat <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedRaincoat;
                                        preferences.putBoolean("Raincoat", true);
                                        penguinPurpleState = 6;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 7) {
                                    if (bottleNeedScarf <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedScarf;
                                        preferences.putBoolean("Scarf", true);
                                        penguinPurpleState = 7;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 8) {
                                    if (bottleNeedSunglass <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedSunglass;
                                        preferences.putBoolean("Sunglass", true);
                                        penguinPurpleState = 8;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 9) {
                                    if (bottleNeedSnowman <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedSnowman;
                                        preferences.putBoolean("Snowman", true);
                                        penguinPurpleState = 9;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 10) {
                                    if (bottleNeedKite <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedKite;
                                        preferences.putBoolean("Kite", true);
                                        penguinPurpleState = 10;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 11) {
                                    if (bottleNeedMonocle <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedMonocle;
                                        preferences.putBoolean("Monocle", true);
                                        penguinPurpleState = 11;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                } else if (penguinPurplePointer == 12) {
                                    if (bottleNeedBow <= bottleTotal) {
                                        bottleTotal = bottleTotal - bottleNeedBow;
                                        preferences.putBoolean("Bow", true);
                                        penguinPurpleState = 12;
                                        page = 0;
                                    } else {
                                        noFund = true;
                                    }
                                }
                                preferences.putInteger("TotalBottle", bottleTotal);
                                preferences.flush();
                            }

                        }
                    }
                }
            }
            // The worn item is saved on each shop frame, so a later launch restores it unless the
            // offline decay resets it.
            preferences.putInteger("PenguinPurple", penguinPurpleState);
            preferences.flush();
        } else if (forecastState) {
            // Forecast screen: a loading view until the +6h forecast exists, then six rows of
            // temperature and icon.
            backButton = new Circle(Gdx.graphics.getWidth() - 150, Gdx.graphics.getHeight() / 9, 80);

            count = 0;

            for (int i = 0; i < 3; i++) {
                if (Gdx.input.justTouched()) {
                    cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                    if (backButton.contains(touch.x, touch.y)) {
                        forecastState = false;
                    }
                }
            }

            if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                forecastState = false;
            }

            // Below -250 means no forecast yet: a raw 0 is -273, or -459 once converted to
            // Fahrenheit, so both fall under the threshold.
            if (temparatureFiveCurrent < -250) {
                sb.draw(loading, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                sb.draw(penguload, Gdx.graphics.getWidth() / 2 - 125, Gdx.graphics.getHeight() / 2 - 120, 250, 200);
                fontGreyForecast.draw(sb, "Loading . . .\nCheck Internet", Gdx.graphics.getWidth() / 2 - loadingWidth / 2, Gdx.graphics.getHeight() / 3);
            } else {
                sb.draw(backgroundForecast, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                sb.draw(pengustick, Gdx.graphics.getWidth() / 2 - 280, 150, 360, 480);

                // Each slot's description goes through selectWeather to pick its icon; rows run
                // from +3h at 12/16 of the height down to +48h at 7/16.
                weatherTypeState6 = selectWeather(weatherFiveCurrent);
                weatherTypeState3 = selectWeather(weatherFive3Current);
                weatherTypeState12 = selectWeather(weatherFive12Current);
                weatherTypeState24 = selectWeather(weatherFive24Current);
                weatherTypeState48 = selectWeather(weatherFive48Current);
                weatherTypeState36 = selectWeather(weatherFive36Current);

                fontGreyForecast.draw(sb, "+3h      " + String.valueOf(temparatureFive3Current)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 12 / 16 - 65);
                fontGreyForecast.draw(sb, "+6h      " + String.valueOf(temparatureFiveCurrent)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 11 / 16 - 65);
                fontGreyForecast.draw(sb, "+12h    " + String.valueOf(temparatureFive12Current)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 10 / 16 - 65);
                fontGreyForecast.draw(sb, "+24h    " + String.valueOf(temparatureFive24Current)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 9 / 16 - 65);
                fontGreyForecast.draw(sb, "+36h    " + String.valueOf(temparatureFive36Current)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 8 / 16 - 65);
                fontGreyForecast.draw(sb, "+48h    " + String.valueOf(temparatureFive48Current)+unitString, Gdx.graphics.getWidth() / 4 - 30, Gdx.graphics.getHeight() * 7 / 16 - 65);
                sb.draw(weatherType[weatherTypeState3], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 12 / 16 - 140, 160, 96);
                sb.draw(weatherType[weatherTypeState6], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 11 / 16 - 140, 160, 96);
                sb.draw(weatherType[weatherTypeState12], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 10 / 16 - 140, 160, 96);
                sb.draw(weatherType[weatherTypeState24], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 9 / 16 - 140, 160, 96);
                sb.draw(weatherType[weatherTypeState36], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 8 / 16 - 140, 160, 96);
                sb.draw(weatherType[weatherTypeState48], Gdx.graphics.getWidth() / 2 + 150, Gdx.graphics.getHeight() * 7 / 16 - 140, 160, 96);
            }

            // Drawn after either branch so the back button stays on top of the loading or forecast
            // background.
            sb.draw(back, backButton.x - 80, backButton.y - 80, 160, 160);
        } else if (adState) {
            // Ad prompt screen: Back closes it; Play opens the forecast screen, raises vidState
            // and saves forecastAdCount as 0.
            sb.draw(loading, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            backButton = new Circle(Gdx.graphics.getWidth() - 150, Gdx.graphics.getHeight() / 9, 80);
            sb.draw(back, backButton.x - 80, backButton.y - 80, 160, 160);
            playButton = new Rectangle(Gdx.graphics.getWidth() / 2 - play.getWidth() / 2, Gdx.graphics.getHeight() / 4 - play.getHeight() / 2, play.getWidth(), play.getHeight());
            sb.draw(play, playButton.x, playButton.y, playButton.width, playButton.height);
            sb.draw(penguload, Gdx.graphics.getWidth() / 2 - 125, Gdx.graphics.getHeight() / 2 - 120, 250, 200);
            fontGreyForecast.draw(sb, "Watch ads to get forecast...\nplus 10 additional bottles!", Gdx.graphics.getWidth() / 2 - forecastAdWidth / 2, Gdx.graphics.getHeight() * 3 / 4);
            for (int i = 0; i < 3; i++) {
                if (Gdx.input.justTouched()) {
                    cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                    if (backButton.contains(touch.x, touch.y)) {
                        adState = false;
                    } else if (playButton.contains(touch.x, touch.y)) {
                        vidState = true;
                        forecastState = true;
                        adState = false;
                        forecastAdCount = 0;
                        preferences.putInteger("ForecastCount", forecastAdCount);
                        preferences.flush();
                    }
                }
            }
            // Clears count so the main screen waits again before taking touches after this screen
            // closes.
            count = 0;
            if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                adState = false;
            }
        } else if (instructionState){
            // Tutorial: the current page is drawn before the tap check, so dialogState is at most
            // 6 when it indexes dialogBox.
            sb.draw(backgroundInstruction, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            sb.draw(dialogBox[dialogState], 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            if (dialogState == 0){
                sb.draw(penguwelcome,Gdx.graphics.getWidth() / 2 - 450, Gdx.graphics.getHeight() / 2 - 300, 900, 600 );
            }
            // Any tap advances one page; the frame that reaches 7 turns the tutorial off and saves
            // that, so page 7 is never drawn.
            if(Gdx.input.justTouched()){
                dialogState++;
            }
            if (dialogState > 6){
                instructionState = false;
                preferences.putBoolean("Instruction", false);
                preferences.flush();
            }
        } else {
            // Main screen: background and penguins, buttons, weather request, overlay, temperature
            // text, advice icons, then the blink timer.
            sb.draw(background[backgroundState], 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            sb.draw(penguinBlue[penguinState], Gdx.graphics.getWidth() / 2 - 360, Gdx.graphics.getHeight() / 2 - 360, 400, 600);
            sb.draw(penguinPurple[penguinPurpleState], Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 - 360, 400, 600);

            // Buttons are placed from fractions of the screen size, so they follow resizes;
            // textures are drawn centred on each circle.
            shopButton = new Circle(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 8, 100);
            flappyGameButton = new Circle(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 8 + 40, 100);
            cityButton = new Circle(Gdx.graphics.getWidth() - 150, Gdx.graphics.getHeight() - 300, 80);
            forecastButton = new Circle(Gdx.graphics.getWidth() * 3 / 4, Gdx.graphics.getHeight() / 8, 100);
            unitButton = new Circle(Gdx.graphics.getWidth() - 285, Gdx.graphics.getHeight() - 150, 80);

            sb.draw(shop, shopButton.x - 100, shopButton.y - 100, 200, 200);
            sb.draw(flappyGame, flappyGameButton.x - 100, flappyGameButton.y - 100, 200, 200);
            sb.draw(city, cityButton.x - 80, cityButton.y - 80, 160, 160);
            sb.draw(unit[unitState], unitButton.x - 80, unitButton.y - 80, 160, 160);
            sb.draw(forecast, forecastButton.x - 100, forecastButton.y - 100, 200, 200);


            // The count gate skips touches for the first few count steps after entering or
            // returning. Flappy and shop react while a finger is held, but forecast, unit and city
            // require a new touch so that one tap toggles or opens only once.
            if (count > 3) {
                for (int i = 0; i < 3; i++) {
                    if (Gdx.input.isTouched(i)) {
                        cam.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                        if (flappyGameButton.contains(touch.x, touch.y)) {
                            // Replaces this state with StartState through the state manager.
                            gsm.set(new StartState(gsm));
                        } else if (shopButton.contains(touch.x, touch.y)) {
                            shopState = true;
                            forecastState = false;
                        } else if (forecastButton.contains(touch.x, touch.y) && Gdx.input.justTouched()) {
                            forecastState = true;
                            shopState = false;
                        }else if (unitButton.contains(touch.x, touch.y) && Gdx.input.justTouched()){
                            // Toggles between 0 and 1, which the next weather copy uses to pick
                            // Celsius or Fahrenheit and which also picks the unit icon.
                            if (unitState == 0){
                                unitState = 1;
                                preferences.putInteger("Unit", unitState);
                            } else{
                                unitState = 0;
                                preferences.putInteger("Unit", unitState);
                            }
                            preferences.flush();
                        } else if (cityButton.contains(touch.x, touch.y) && Gdx.input.justTouched()) {
                            // Opens the platform text dialog with an empty default value and a
                            // sample city as the hint; the result arrives later through input or
                            // canceled.
                            Gdx.input.getTextInput(this, "Your City (   ◉‿◉)つ : Format (city, 2 letter country code)", "", "McMurdo Station, AQ");
                        }
                    }
                }

                // BACK exits the app only from the main screen and only after the count gate
                // opens.
                if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                    Gdx.app.exit();
                }
            }



            // The city is read each frame. When weatherGet is raised, it requests both the current
            // and the five-day weather, then clears the flag so the request goes out once; with no
            // saved city it uses "tokyo, jp" and saves that as the city.
            text = preferences.getString("City", "");
            if (weatherGet && !text.isEmpty()) {
                weatherData.getWeather(text);
                weatherData.getFiveDayWeather(text);
                Gdx.app.log("quatchiGet", "oh no");
                weatherGet = false;
            } else if (weatherGet && text.isEmpty()) {
                weatherData.getWeather("tokyo, jp");
                weatherData.getFiveDayWeather("tokyo, jp");
                preferences.putString("City", "tokyo, jp");
                weatherGet = false;
            }

            // Only elementState 0 or 1 draws an overlay, over the whole screen and on top of the
            // penguins.
            if (elementState < 2) {
                sb.draw(element[elementState], 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }

            // The temperature, the min/max pair and the city name need a valid current reading and
            // a city. The font pair is chosen by backgroundState: below 5 uses the grey/black
            // fonts, 5 and above uses the light grey/white fonts.
            if (temparatureCurrent > -200 && !text.isEmpty()) {
                if (backgroundState < 5) {
                    fontBig.draw(sb, String.valueOf(temparatureCurrent), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 4 / 5);
                    fontSmall.draw(sb, String.valueOf(temparatureMinCurrent) + " / " + String.valueOf(temparatureMaxCurrent), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 3 / 4 - 100);
                    fontSmall.draw(sb, text.toUpperCase(), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 4 / 5 + 100);

                } else {
                    font.draw(sb, String.valueOf(temparatureCurrent), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 4 / 5);
                    fontWhite.draw(sb, String.valueOf(temparatureMinCurrent) + " / " + String.valueOf(temparatureMaxCurrent), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 3 / 4 - 100);
                    fontWhite.draw(sb, text.toUpperCase(), Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 4 / 5 + 100);
                }
            } else {
                fontSmall.draw(sb, "Loading...\nPlease check internet\nconnection", Gdx.graphics.getWidth() / 8, Gdx.graphics.getHeight() * 4 / 5);
            }

            // The umbrella shows if "rain" appears in now, +3h, +6h or +12h.
            if (weatherCurrent.contains("rain") || weatherFiveCurrent.contains("rain") || weatherFive12Current.contains("rain") || weatherFive3Current.contains("rain")) {
                sb.draw(umbrella, Gdx.graphics.getWidth() / 2 - 20, Gdx.graphics.getHeight() * 4 / 5 - 80, 90, 90);
            }

            if (drawCoat) {
                sb.draw(coat, Gdx.graphics.getWidth() / 2 - 20, Gdx.graphics.getHeight() * 4 / 5 - 170, 90, 90);
            }

            // The wind icon shows if any of the four speeds is above 10.7, in whatever unit the
            // Weather object supplies.
            if (windSpeed > 10.7 || windSpeed6 > 10.7 || windSpeed12 > 10.7 || windSpeed3 > 10.7) {
                sb.draw(wind, Gdx.graphics.getWidth() / 2 - 20, Gdx.graphics.getHeight() * 4 / 5 - 260, 90, 90);
            }

            // Weather poses follow the current weather, while a worn accessory (5 to 12) stays
            // until it is changed in the shop or reset by offline decay.
            if (penguinPurpleState <= 4) {
                penguinPurpleState = penguinPurpleTemp;
            }

            // count rises once every 11 frames (countStep runs 0..10) and resets the blue penguin
            // to its normal frame. While count is a multiple of 17, the wink frame is used, giving
            // an 11-frame wink every 187 frames.
            if (countStep < 10) {
                countStep++;
            } else {
                count++;
                countStep = 0;
                penguinState = penguinStateTemp;
            }
            if (count % 17 == 0) {
                penguinState = penguinStateTempWink;
            }
        }
        // Flushes every frame, so preference writes from any screen are stored by the end of the
        // frame.
        preferences.flush();
        sb.end();
    }

    @Override
    public void dispose() {
        element[0].dispose();
        element[1].dispose();
        background[0].dispose();
        background[1].dispose();
        background[2].dispose();
        background[3].dispose();
        background[4].dispose();
        background[5].dispose();
        background[6].dispose();
        background[7].dispose();
        background[8].dispose();
        background[9].dispose();
        background[10].dispose();
        penguinPurple[0].dispose();
        penguinPurple[1].dispose();
        penguinPurple[2].dispose();
        penguinPurple[3].dispose();
        penguinPurple[4].dispose();
        penguinPurple[5].dispose();
        penguinPurple[6].dispose();
        penguinPurple[7].dispose();
        penguinPurple[8].dispose();
        penguinPurple[9].dispose();
        penguinPurple[10].dispose();
        penguinPurple[11].dispose();
        penguinPurple[12].dispose();
        penguinBlue[0].dispose();
        penguinBlue[1].dispose();
        penguinBlue[2].dispose();
        penguinBlue[3].dispose();
        penguinBlue[4].dispose();
        penguinBlue[5].dispose();
        penguinBlue[6].dispose();
        weatherType[0].dispose();
        weatherType[1].dispose();
        weatherType[2].dispose();
        weatherType[3].dispose();
        weatherType[4].dispose();
        weatherType[5].dispose();
        weatherType[6].dispose();
        weatherType[7].dispose();
        weatherType[8].dispose();
        weatherType[9].dispose();
        weatherType[10].dispose();
        weatherType[11].dispose();
        backgroundshop.dispose();
        backgroundInstruction.dispose();
        dialogBox[0].dispose();
        dialogBox[1].dispose();
        dialogBox[2].dispose();
        dialogBox[3].dispose();
        dialogBox[4].dispose();
        dialogBox[5].dispose();
        dialogBox[6].dispose();
        back.dispose();
        play.dispose();
        loading.dispose();
        forecast.dispose();
        ad.dispose();
        unit[0].dispose();
        unit[1].dispose();
        city.dispose();
        shop.dispose();
        flappyGame.dispose();
        font.dispose();
        fontBig.dispose();
        fontSmall.dispose();
        fontWhite.dispose();
        fontGreyForecast.dispose();
        hat.dispose();
        raincoat.dispose();
        kite.dispose();
        sunglass.dispose();
        scarf.dispose();
        snowman.dispose();
        bow.dispose();
        monocle.dispose();
        frame.dispose();
        bottle.dispose();
        yes.dispose();
        no.dispose();
        purchaseBox.dispose();
        noFundBox.dispose();
        backgroundForecast.dispose();
        umbrella.dispose();
        wind.dispose();
        coat.dispose();
        pengustick.dispose();
        pengushop.dispose();
        penguwelcome.dispose();
        penguload.dispose();
        pengumap.dispose();
        System.exit(0);
    }

    @Override
    public void input(String textInput) {
        text = textInput;
        weatherGet = true;
        preferences.putString("City", text);
        preferences.flush();
    }

    @Override
    public void canceled() {

    }


    @Override
    public void handleInput() {

    }

    /**
     * Maps a description to a weatherType icon index, using the same groups as render but with
     * haze/smoke giving 9 and mist/fog giving 10. An empty or unknown description gives 0.
     * Example: "light rain" gives 4.
     */
    public int selectWeather(String WeatherNow){
        if (WeatherNow != "") {
            if (WeatherNow.equals("clear sky") || WeatherNow.equals("clear") || WeatherNow.equals("sunny")) {
                return 3;
            } else if (WeatherNow.equals("light rain") || WeatherNow.equals("light intensity rain") || WeatherNow.equals("light intensity shower rain") || WeatherNow.equals("light intensity drizzle")) {
                return 4;
            } else if (WeatherNow.equals("shower rain") || WeatherNow.equals("moderate intensity shower rain") || WeatherNow.equals("moderate rain") || WeatherNow.equals("rain") || WeatherNow.equals("moderate intensity rain")) {
                return 7;
            } else if (WeatherNow.equals("heavy shower rain") || WeatherNow.equals("heavy rain") || WeatherNow.equals("storm") || WeatherNow.equals("heavy intensity rain") || WeatherNow.equals("heavy intensity shower rain")) {
                return 6;
            } else if (WeatherNow.equals("overcast clouds") || WeatherNow.equals("heavy cloud")) {
                return 2;
            } else if (WeatherNow.equals("few clouds") || WeatherNow.equals("broken clouds") || WeatherNow.equals("scattered clouds")) {
                return 1;
            } else if (WeatherNow.equals("haze") || WeatherNow.equals("smoke")) {
                return 9;
            } else if (WeatherNow.equals("mist") || WeatherNow.equals("fog")) {
                return 10;
            } else if (WeatherNow.equals("light intensity snow") || WeatherNow.equals("snow") || WeatherNow.equals("moderate snow") || WeatherNow.equals("light snow")) {
                return 8;
            } else if (WeatherNow.equals("heavy snow") || WeatherNow.equals("snow") || WeatherNow.equals("snow storm") || WeatherNow.equals("snowstorm")) {
                return 11;
            } else if (WeatherNow.contains("thunder") || WeatherNow.contains("thunderstorm") || WeatherNow.equals("thunder storm")) {
                return 5;
            }
        }
        return 0;
    }
}
