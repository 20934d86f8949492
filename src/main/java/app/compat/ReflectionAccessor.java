package app.compat;

import java.lang.reflect.AccessibleObject;

import u5.i_2;

/**
 * Makes reflective members accessible. The implementation is chosen from the version value
 * reported by {@link i_2}.
 */
public abstract class ReflectionAccessor {

  /**
   * The implementation is picked once, when the class loads: a value below 9 selects the legacy
   * accessor.
   */
  public static final ReflectionAccessor impl =
      i_2.a < 9 ? new LegacyReflectionAccessor() : new ModernReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject object);

}
