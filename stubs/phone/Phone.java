package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sytarex.penguinlife.game.AndroidLauncher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the phone and its user: starts AndroidLauncher under Robolectric, as the phone
 * does, and plays a session file, one action a line:
 * tap X Y (screen pixels from the top left), back, type TEXT (answers the open text dialog with
 * OK; a bare type leaves its field empty), cancel (closes it), wait SECONDS (of frames). Lines
 * starting with # are comments. It prints the app's log as it goes and the saved preferences at
 * the end. Unless weather.url is given, it
 * starts the WeatherService stand-in and points the app at it.
 * Run: mvn test -Dtest=Phone -Dsession=stubs/session.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    static final Duration FRAME = Duration.ofMillis(16);

    /** Starts the weather service stand-in and points the app at it. */
    public static WeatherService weather() throws Exception {
        WeatherService service = new WeatherService(new File("stubs/phone/cities.json"));
        System.setProperty("weather.url", service.url());
        return service;
    }

    /** Runs the given seconds of frames. */
    public static void idle(double seconds) throws InterruptedException {
        frames(Math.round(seconds * 1000 / FRAME.toMillis()));
    }

    /** Runs n frames; a little real time passes too, for downloads to arrive. */
    public static void frames(long n) throws InterruptedException {
        for (; n > 0; n--) {
            // Each frame moves the app's clock on by 16 ms while real time moves only by the 2 ms
            // sleep and the frame's own work, so anything done on other threads, such as a
            // download, needs many more frames here than on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(2);
        }
    }

    /** A finger down at (x, y) for one frame, then up. */
    public static void tap(Activity activity, float x, float y) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** BACK held for two frames. */
    public static void back(Activity activity) throws InterruptedException {
        // Built this way, the key events carry a down time and event time of 0, where a phone
        // stamps them from its uptime clock.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(2);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    /** Answers the open text dialog: with text and OK, or with cancel when text is null. */
    public static void answer(String text) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(text != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(2);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        WeatherService service = System.getProperty("weather.url") == null ? weather() : null;
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher app = controller.get();
        idle(1);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session", "stubs/session.txt")))) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("phone> " + line.trim());
            switch (words[0]) {
                case "tap":
                    String[] xy = words[1].split("\\s+");
                    tap(app, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                case "back":
                    back(app);
                    break;
                case "type":
                    answer(words.length > 1 ? words[1] : "");
                    break;
                case "cancel":
                    answer(null);
                    break;
                case "wait":
                    idle(Double.parseDouble(words[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
        }
        System.out.println("phone> finishing: " + app.isFinishing());
        System.out.println("phone> preferences: " + new TreeMap<>(RuntimeEnvironment.getApplication()
                .getSharedPreferences("penguinLife", Context.MODE_PRIVATE).getAll()));
        controller.pause().stop().destroy();
        if (service != null) {
            service.close();
        }
    }
}
