package phone;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's display: a Robolectric shadow of GLSurfaceView, named in
 * robolectric.properties. There is no GL thread: the renderer is driven on the main looper, the
 * surface created and sized on resume, then a frame every 16 ms of looper time, none after pause.
 */
@Implements(GLSurfaceView.class)
public class GLSurfaceViewShadow extends ShadowSurfaceView {
    static final long FRAME_MS = 16;
    /** The driver's GL10 answers only what AndroidGraphics asks of it: the version strings. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);

    @RealObject GLSurfaceView view;
    GLSurfaceView.Renderer renderer;
    boolean created, sized;
    volatile boolean paused = true;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void onResume() {
        paused = false;
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    @Implementation
    protected void onPause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    /**
     * Ignored: frames keep coming every FRAME_MS, whereas GLSurfaceView in RENDERMODE_WHEN_DIRTY
     * draws only when asked.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    /**
     * Does nothing, where GLSurfaceView asks its GL thread for a frame.
     */
    @Implementation
    protected void requestRender() {
    }

    /**
     * Runs the event at once on the main looper: AndroidGraphics.pause() blocks it until the event
     * ran. When the activity is finishing, AndroidGraphics.destroy() then waits for one more frame,
     * which a helper thread serves until the view is paused.
     */
    @Implementation
    protected void queueEvent(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            handler.post(event);
        }
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing()) {
            new Thread(() -> {
                while (!paused) {
                    renderer.onDrawFrame(GL);
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }).start();
        }
    }

    void drawFrame() {
        if (!created) {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
            renderer.onSurfaceCreated(GL, configs[0]);
            created = true;
        }
        // Sizes the surface once only; GLSurfaceView calls onSurfaceChanged again whenever the
        // view's size changes.
        if (!sized && view.getWidth() > 0 && view.getHeight() > 0) {
            renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
            sized = true;
        }
        if (sized) {
            renderer.onDrawFrame(GL);
        }
    }
}
