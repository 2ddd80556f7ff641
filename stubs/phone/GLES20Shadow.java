package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's GPU (OpenGL ES 2.0): a Robolectric shadow of GLES20, named in
 * robolectric.properties. It hands out ids, reports every shader compiled and every program linked,
 * and lists no extensions; every other call does nothing. Nothing is drawn.
 */
@Implements(GLES20.class)
public class GLES20Shadow {
    /**
     * One counter numbers shaders, programs, buffers and textures alike, whereas GL may give
     * objects of different kinds the same number.
     */
    private static int nextId = 1;

    private static void ids(int n, int[] array, int offset) {
        for (int i = 0; i < n; i++) {
            array[offset + i] = nextId++;
        }
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        ids(n, buffers, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        ids(n, textures, offset);
    }

    /** Compile status 1; other values, such as the info log's length, 0. */
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    /** Link status 1; no active attributes or uniforms are listed. */
    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "";
    }
}
