/*
 * Stand-in for the phone's GL surface: under Robolectric no surface is ever created, so
 * GLSurfaceView's GL thread never draws. Here a render request draws a frame at once, on the
 * requesting thread, as the GL thread would (the GL calls themselves do nothing on the host).
 */
package com.torrelia.care.viewer;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class ShadowDrawingGLSurfaceView extends ShadowGLSurfaceView {

    /**
     * Robolectric injects the real GLSurfaceView this shadow stands for.
     */
    @RealObject
    private GLSurfaceView view;

    @Implementation
    protected void requestRender() {
        // The renderer is read from GLSurfaceView's private mRenderer field; it stays null until
        // setRenderer has been called, and then nothing is drawn.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        if (renderer != null) {
            // The GL10 argument is null, so a renderer that uses that argument would fail here.
            renderer.onDrawFrame(null);
        }
    }
}
