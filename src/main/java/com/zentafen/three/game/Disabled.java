/*
 * Reports tracking and logging as switched off: each static query first lazily creates the single
 * DisabledImpl tracker, which holds no state, then returns false.
 */
package com.zentafen.three.game;

public final class Disabled {
  private static Tracker instance;

  private static Tracker getInstance() {
    if (instance == null) {
      // Created on the first query only; the byte argument just reaches the private constructor.
      instance = new DisabledImpl((byte) 0);
    }
    return instance;
  }

  public static final Placeholder placeholder = new Placeholder();

  public static boolean isTrackingEnabled() {
    getInstance();
    return false;
  }

  public static boolean isLoggingEnabled() {
    getInstance();
    return false;
  }

  public static final class Placeholder { }

  public interface Tracker {
  }

  static final class DisabledImpl implements Disabled.Tracker {
    private DisabledImpl() {
    }

    DisabledImpl(byte unused) {
      this();
    }
  }
}
