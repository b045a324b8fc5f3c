/*
 * Draws frames from a SurfaceTexture bound to an external OES texture (36197 is
 * GL_TEXTURE_EXTERNAL_OES) using OpenGL ES 2.0, either full-screen or cropped to a rectangle.
 * createProgram links a fixed vertex shader with the caller's fragment shader. drawFrame waits for
 * a new frame, latches it, builds the quad, uploads the texture transform and draws a four-vertex
 * triangle strip. checkGlError turns any pending GL error into a RuntimeException.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class TextureRenderer {
    private static final int CTRL_GL_TEX_OES = 36197;
    private static final int SIZEOF_FLOAT = 4;

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error == 0) {
            return;
        }
        throw new RuntimeException(op + ": glError " + error);
    }

    /**
     * Returns 0 if either shader fails to compile (35633 is GL_VERTEX_SHADER, 35632
     * GL_FRAGMENT_SHADER) or if GL_LINK_STATUS (35714) reports a failed link, so callers must test
     * for 0.
     */
    public static int createProgram(String s) {
        int vs = loadShader(
                "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n",
                35633);
        if (vs == 0) {
            return 0;
        }
        int fs = loadShader(s, 35632);
        if (fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vs);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fs);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        if (linkStatus[0] == 1) {
            return program;
        }
        GLES20.glDeleteProgram(program);
        return 0;
    }

    /**
     * Returns the shader handle, or 0 after deleting the shader when GL_COMPILE_STATUS (35713)
     * reports failure.
     */
    public static int loadShader(String shaderCode, int type) {
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] != 0) {
            return shader;
        }
        GLES20.glDeleteShader(shader);
        return 0;
    }

    public TextureRenderer(boolean isExternal) {
        this.isExternal = isExternal;
        this.vertexData = new float[20];
        // Holds 20 floats, four vertices of x, y, z, u and v; it is direct memory in native order
        // so GL can read it.
        this.vertexBuffer = ByteBuffer.allocateDirect(20 * SIZEOF_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        Matrix.setIdentityM(this.stMatrix, 0);
    }

    public final void drawFrame(FrameTexture frameTexture, int surfaceWidth, int surfaceHeight, boolean useBlending, CropRect roi) {
        if (frameTexture == null || (roi != null && (frameTexture.updateCount == 0 || frameTexture.dropCount == 0))) {
            return;
        }
        // A set initialized flag means a frame is pending. The loop waits on frameLock up to 15 ×
        // 2000 ms, about 30 seconds, for another thread to set frameAvailable and notify. The flag
        // is consumed so one signal latches exactly one frame.
        if (frameTexture.initialized) {
            synchronized (frameTexture.frameLock) {
                int retryCount = 0;
                while (!frameTexture.frameAvailable && retryCount < 15) {
                    try {
                        frameTexture.frameLock.wait(2000L);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    if (!frameTexture.frameAvailable) {
                        retryCount++;
                    }
                }
                if (frameTexture.frameAvailable) {
                    frameTexture.frameAvailable = false;
                } else {
                    throw new SurfaceTimeoutException("Surface frame wait timed out");
                }
            }
            frameTexture.surfaceTexture.updateTexImage();
            frameTexture.initialized = false;
        }
        float[] vertexCoords;
        if (roi != null) {
            // Map the crop rectangle to normalized device coordinates
            float left = (((roi.left / ((float) surfaceWidth)) * 2.0f) - 1.0f) + 0.0f;
            float right = (((roi.right / ((float) surfaceWidth)) * 2.0f) - 1.0f) + 0.0f;
            // x maps 0..width onto -1..1, and y is flipped so the top maps to 1. For example,
            // width 1000 with left 250 gives -0.5, and height 800 with top 200 gives 0.5.
            float top = (1.0f - ((roi.top / ((float) surfaceHeight)) * 2.0f)) + 0.0f;
            float bottom = (1.0f - ((roi.bottom / ((float) surfaceHeight)) * 2.0f)) + 0.0f;
            // Indices 0, 5, 10 and 15 are the x values and 1, 6, 11 and 16 the y values of the
            // strip's four vertices. When ready is true, left and right swap, which mirrors the
            // quad horizontally.
            System.arraycopy(TEXTURE_COORDS, 0, this.vertexData, 0, this.vertexData.length);
            this.vertexData[0] = frameTexture.ready ? right : left;
            this.vertexData[1] = bottom;
            this.vertexData[5] = frameTexture.ready ? left : right;
            float[] fArr = this.vertexData;
            fArr[6] = bottom;
            fArr[10] = frameTexture.ready ? right : left;
            fArr[11] = top;
            fArr[15] = frameTexture.ready ? left : right;
            fArr[16] = top;
            vertexCoords = fArr;
        } else {
            vertexCoords = VERTEX_COORDS;
        }
        // Rewinding first makes each frame overwrite the same 20 floats.
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(vertexCoords);
        frameTexture.surfaceTexture.getTransformMatrix(this.stMatrix);
        GLES20.glUniformMatrix4fv(this.stMatrixHandle, 1, false, this.stMatrix, 0);
        if (useBlending) {
            // 3042 is GL_BLEND; the factors 1 and 771 are GL_ONE and GL_ONE_MINUS_SRC_ALPHA.
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
        } else {
            GLES20.glDisable(3042);
        }
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(CTRL_GL_TEX_OES, frameTexture.textureId);
        // Mode 5 is GL_TRIANGLE_STRIP, and the texture unit above (33984) is GL_TEXTURE0.
        GLES20.glDrawArrays(5, 0, 4);
        checkGlError("glDrawArrays");
        GLES20.glFinish();
    }

    public int textureId = -12345;
    public int overlayTextureId = -12345;
    public int frameBufferId = -12345;
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    public final float[] vertexData;
    public final FloatBuffer vertexBuffer;
    public final boolean isExternal;
    public int programHandle;
    public int positionHandle;
    public int textureCoordHandle;
    public int mvpMatrixHandle;
    public int stMatrixHandle;
    /**
     * Vertices in strip order: bottom-left, bottom-right, top-left, top-right, with texture
     * coordinates matching each corner.
     */
    public static final float[] VERTEX_COORDS = new float[] {
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

    /**
     * Cropped quads start from this template; drawFrame overwrites x and y, and the u and v values
     * match VERTEX_COORDS.
     */
    public static final float[] TEXTURE_COORDS = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f
    };
}
