package javax.microedition.khronos.egl;

/**
 * Host stand-in: the Robolectric host has no GPU, so it has no EGL. Robolectric loads javax classes
 * outside its sandbox, where android-all's EGL would fail on a missing native library; this one fails
 * as a device without EGL would, with an exception that the app's start-up catches.
 */
public abstract class EGLContext {
  public static EGL getEGL() {
    throw new UnsupportedOperationException("no EGL on this host");
  }

  public abstract javax.microedition.khronos.opengles.GL getGL();
}
