/*
 * All the play happens in render: update calls only the empty handleInput, so each frame render
 * moves the penguin and the three obstacles, checks hits and scoring, draws, and only then reads
 * taps. The obstacles are kept in three parallel arrays and reused in a ring. Earnings stay in
 * fields until the run's end writes them to the preferences and disposes this state.
 */
package com.sytarex.penguinlife.game.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.sytarex.penguinlife.game.Weather;

import java.util.Random;

/**
 * The flappy mini-game. It opens on a start screen, and the first tap starts the run. Each tap makes
 * the penguin flap upward; otherwise it falls. Every obstacle passed earns one fish and one bottle. A
 * hit on an obstacle, the top or the bottom of the screen, or BACK ends the run: the earnings are
 * added to the saved totals and the game goes back to the main scene.
 */
public class StartState extends State {
    /**
     * Until the first tap started is false and nothing moves; over is set by any hit and acted on
     * at the end of the same render.
     */
    boolean started, over;
    int fishEarned, bottleEarned;
    // Like MenuState's counters, motion is counted in frames: pixels per frame, and the fall speeds
    // up by gravity pixels per frame each frame.
    float velocity, gravity, flap, obstacleWidth, obstacleSpeed, obstacleSpacing, gap;
    /**
     * One slot per obstacle, indexes 0 to 2; passed keeps an obstacle from scoring twice until
     * placeObstacle reuses it.
     */
    float[] obstacleX, gapY;
    boolean[] passed;
    Random random;
    Texture background, penguin, bottle, obstacle;
    BitmapFont font, fontSmall;
    Rectangle penguinBounds;

    public StartState(GameStateManager gsm) {
        super(gsm);
        background = new Texture("background3.png");
        penguin = new Texture("penguinBlue0.png");
        bottle = new Texture("bottle.png");
        obstacle = new Texture("obstacle.png");
        font = new BitmapFont(Gdx.files.internal("greyopen.fnt"), Gdx.files.internal("greyopen.png"), false);
        font.getData().setScale(3);
        fontSmall = new BitmapFont(Gdx.files.internal("blackopen.fnt"), Gdx.files.internal("blackopen.png"), false);
        fontSmall.getData().setScale(1.3f);

        started = false;
        over = false;
        fishEarned = 0;
        bottleEarned = 0;
        // A flap rises about 105 px and, untouched, takes 41 frames to fall back to where it began.
        gravity = 0.5f;
        flap = 10;
        velocity = 0;
        // The penguin starts with its head at the centre of the screen.
        penguinBounds = new Rectangle(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 2 - 135, 90, 135);
        obstacleWidth = 160;
        obstacleSpeed = 6;
        // On a 1080 px wide screen, 540 + 160 = 700 between left edges, so the loop below starts
        // the obstacles at x 1080, 1780 and 2480.
        obstacleSpacing = Gdx.graphics.getWidth() / 2 + obstacleWidth;
        gap = Gdx.graphics.getHeight() / 3;

        random = new Random();
        obstacleX = new float[3];
        gapY = new float[3];
        passed = new boolean[3];
        for (int i = 0; i < 3; i++) {
            placeObstacle(i, Gdx.graphics.getWidth() + i * obstacleSpacing);
        }
    }

    /**
     * Puts obstacle i at x with a new gap, whose centre stays within a twelfth of the screen height
     * of the screen's centre.
     */
    void placeObstacle(int i, float x) {
        obstacleX[i] = x;
        // On a 1920 px tall screen, 960 plus a value from -160 up to just under 160, so with the
        // 640 px opening the gap always lies within 480 to 1440.
        gapY[i] = Gdx.graphics.getHeight() / 2 + (random.nextFloat() * 2 - 1) * Gdx.graphics.getHeight() / 12;
        passed[i] = false;
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    /**
     * Runs once per frame: moves the penguin and the obstacles, draws them, and takes the taps. A run
     * that is over adds what it earned to the saved totals and goes back to the main scene.
     */
    @Override
    public void render(SpriteBatch sb, Weather weatherData) {
        if (started) {
            penguinBounds.y += velocity;
            velocity -= gravity;
            if (penguinBounds.y < 0 || penguinBounds.y + penguinBounds.height > Gdx.graphics.getHeight()) {
                over = true;
            }
            for (int i = 0; i < 3; i++) {
                obstacleX[i] -= obstacleSpeed;
                // An obstacle that left the screen comes back behind the last one.
                if (obstacleX[i] + obstacleWidth < 0) {
                    // (i + 2) % 3 is the obstacle placed before i, so 0 goes behind 2, 1 behind 0
                    // and 2 behind 1.
                    placeObstacle(i, obstacleX[(i + 2) % 3] + obstacleSpacing);
                }
                // The lower half spans y 0 to gapY - gap / 2, the upper starts at gapY + gap / 2;
                // with gapY 960 and gap 640 the penguin must stay between y 640 and 1280.
                if (penguinBounds.overlaps(new Rectangle(obstacleX[i], 0, obstacleWidth, gapY[i] - gap / 2))
                        || penguinBounds.overlaps(new Rectangle(obstacleX[i], gapY[i] + gap / 2, obstacleWidth, Gdx.graphics.getHeight()))) {
                    over = true;
                } else if (!passed[i] && obstacleX[i] + obstacleWidth < penguinBounds.x) {
                    passed[i] = true;
                    fishEarned++;
                    bottleEarned++;
                }
            }
        }

        cam.update();
        sb.begin();
        sb.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        for (int i = 0; i < 3; i++) {
            sb.draw(obstacle, obstacleX[i], 0, obstacleWidth, gapY[i] - gap / 2);
            sb.draw(obstacle, obstacleX[i], gapY[i] + gap / 2, obstacleWidth, Gdx.graphics.getHeight() - gapY[i] - gap / 2);
        }
        sb.draw(penguin, penguinBounds.x, penguinBounds.y, penguinBounds.width, penguinBounds.height);
        sb.draw(bottle, Gdx.graphics.getWidth() / 8 - 65, Gdx.graphics.getHeight() - 150, 60, 120);
        fontSmall.draw(sb, " x " + String.valueOf(bottleEarned) + "     Fish x " + String.valueOf(fishEarned), Gdx.graphics.getWidth() / 8, Gdx.graphics.getHeight() - 70);
        if (!started) {
            font.draw(sb, "Tap to start", Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() * 3 / 4);
        }
        sb.end();

        // Taps are read after drawing, so a tap moves the penguin from the next frame on; each one
        // sets the speed to flap instead of adding to it.
        if (Gdx.input.justTouched()) {
            started = true;
            velocity = flap;
        }
        if (over || Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            preferences.putInteger("TotalFish", preferences.getInteger("TotalFish", 0) + fishEarned);
            preferences.putInteger("TotalBottle", preferences.getInteger("TotalBottle", 0) + bottleEarned);
            preferences.flush();
            Gdx.app.log("quatchiFlappy", "earned " + fishEarned);
            // This state frees its textures and fonts only after handing over and after sb.end has
            // flushed the batch that drew with them.
            gsm.set(new MenuState(gsm));
            dispose();
        }
    }

    @Override
    public void dispose() {
        background.dispose();
        penguin.dispose();
        bottle.dispose();
        obstacle.dispose();
        font.dispose();
        fontSmall.dispose();
    }

    @Override
    public void handleInput() {

    }
}
