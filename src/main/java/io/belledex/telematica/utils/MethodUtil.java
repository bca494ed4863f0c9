/*
 * Wraps Java reflection so callers look up a declared method, make it accessible, and later invoke
 * it. Checked reflection exceptions are rethrown as RuntimeException, with the class or method
 * name in the message.
 */
package io.belledex.telematica.utils;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodUtil {

  public static Method makePublic(@NonNull Class<?> clazz, @NonNull String methodName, Class<?>... args) {
    try {
      // getDeclaredMethod finds only methods declared on clazz itself, so a method that exists
      // only in a superclass ends in the RuntimeException.
      final Method method = clazz.getDeclaredMethod(methodName, args);
      method.setAccessible(true);
      return method;
    } catch (NoSuchMethodException e) {
      throw new RuntimeException("Cannot get method: " + clazz.getSimpleName() + "." + methodName, e);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T invoke(@NonNull Object instance, @NonNull Method method, Object... args) {
    try {
      // The cast to T is unchecked, so a wrong T surfaces as ClassCastException at the caller. An
      // exception thrown by the target method arrives as the cause of the wrapped
      // InvocationTargetException.
      return (T) method.invoke(instance, args);
    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      throw new RuntimeException("Cannot invoke the '" + method.getName() + "' method.", e);
    }
  }

}
