/*
 * Adds one throwable to another's suppressed list through a Throwable.addSuppressed(Throwable)
 * method found by reflection, and supplies a thread-local random source. The nested cache looks
 * the method up once, when that class is first initialised. addSuppressed reads the cached field
 * on every call, and does nothing when no match was found.
 */
package app.errors;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressionHelper {
   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         Intrinsics.checkNotNullParameter(cause, "cause");
         Intrinsics.checkNotNullParameter(exception, "exception");
         // A null here means the lookup found no single-parameter Throwable overload, so the cause
         // is left unchanged.
         Method method = SuppressionHelper.ThrowableMethodCache.addSuppressedMethod;
         if (method != null) {
            Object[] args = new Object[]{exception};
            method.invoke(cause, args);
         }
      } catch (Throwable thrown) {
         // Any failure, including the null checks and InvocationTargetException from invoke, is
         // rethrown as it is, without wrapping.
         throw sneakyThrow(thrown);
      }
   }

   public Random defaultPlatformRandom() {
      return new FallbackThreadLocalRandom();
   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class ThrowableMethodCache {
      public static final Method addSuppressedMethod;

      static {
         Method[] throwableMethods = Throwable.class.getMethods();
         Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
         Method found = null;
         for (Method method : throwableMethods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
               Class<?>[] parameterTypes = method.getParameterTypes();
               Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
               // A method qualifies only with exactly one parameter of type Throwable; any other
               // parameter count maps to null and fails the comparison.
               Object onlyParameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
               if (Intrinsics.areEqual(onlyParameterType, Throwable.class)) {
                  found = method;
                  break;
               }
            }
         }
         addSuppressedMethod = found;
         // getSuppressed is searched as well, but the result is not kept
         for (int i = 0; i < throwableMethods.length && !Intrinsics.areEqual(throwableMethods[i].getName(), "getSuppressed"); i++) {
         }
      }
   }
}
