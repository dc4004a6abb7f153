// A context handle for the Robolectric tests' EGL (see EGLImpl): javax.microedition.khronos.egl.EGL10
// makes EGL_NO_CONTEXT from this class, and android-all's own one starts the native GL binding.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  /**
   * This raw native handle is the object's only state and alone decides equality.
   */
  long mEGLContext;

  public EGLContextImpl(long context) {
    mEGLContext = context;
  }

  @Override public GL getGL() { return null; }
  /**
   * Two contexts are equal exactly when their handles match, whatever their identity.
   */
  @Override public boolean equals(Object o) { return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext; }
  /**
   * It hashes the same long that equals compares, keeping the two consistent.
   */
  @Override public int hashCode() { return Long.hashCode(mEGLContext); }
}
