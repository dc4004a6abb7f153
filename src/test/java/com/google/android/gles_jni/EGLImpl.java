// The device's EGL for the Robolectric tests. javax.microedition.khronos.egl.EGLContext, which makes
// this class, is loaded outside Robolectric's sandbox (javax.* never is inside), so no shadow can
// reach the native EGL of android-all; this class takes its place on the test class path. It
// answers as a display with one GLES 2 config and makes no surface: the GL thread of the libGDX
// view waits for a surface that a test never gives it, so the game's own create() runs only on
// the desktop backend.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
  /**
   * One display instance is returned for every nativeDisplay argument, so all callers see the same
   * object.
   */
  private final EGLDisplay display = new EGLDisplay() {};

  @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
  @Override public boolean eglInitialize(EGLDisplay d, int[] version) {
    // When an array is given, it is filled with major 1 and minor 4; a null array is accepted and
    // left alone.
    if (version != null) { version[0] = 1; version[1] = 4; }
    return true;
  }
  /**
   * One config is always reported, whatever attributes were asked for. Slot 0 gets a new empty
   * config only when the array exists and has room.
   */
  @Override public boolean eglChooseConfig(EGLDisplay d, int[] attributes, EGLConfig[] configs, int size, int[] count) {
    if (configs != null && size > 0) configs[0] = new EGLConfig() {};
    // count is written with no null check, so a caller must pass an array with at least one
    // element.
    count[0] = 1;
    return true;
  }
  /**
   * Termination succeeds and does nothing, because nothing was ever set up.
   */
  @Override public boolean eglTerminate(EGLDisplay d) { return true; }
  @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return false; }
  /**
   * Context and surface creation always return the EGL10 "no" handles, so no caller ever holds a
   * usable context or surface.
   */
  @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { return EGL_NO_CONTEXT; }
  @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return EGL_NO_SURFACE; }
  @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return EGL_NO_SURFACE; }
  @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return EGL_NO_SURFACE; }
  /**
   * Destroy calls succeed and do nothing, having nothing to free.
   */
  @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
  @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
  @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) { return false; }
  /**
   * eglGetConfigs reports zero configs, while eglChooseConfig reports one.
   */
  @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) { count[0] = 0; return true; }
  @Override public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
  @Override public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
  @Override public EGLSurface eglGetCurrentSurface(int which) { return EGL_NO_SURFACE; }
  @Override public int eglGetError() { return EGL_SUCCESS; }
  /**
   * MakeCurrent and SwapBuffers return false, while eglGetError always answers EGL_SUCCESS.
   */
  @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
  @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return false; }
  @Override public String eglQueryString(EGLDisplay d, int name) { return ""; }
  @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return false; }
  /**
   * Thread release and both wait calls succeed and do nothing.
   */
  @Override public boolean eglReleaseThread() { return true; }
  @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
  @Override public boolean eglWaitGL() { return true; }
  @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
