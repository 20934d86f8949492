/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, so nothing is attached when no such method is found. The lookup runs once, in the
 * holder's static initializer, the first time the holder is used.
 */
package app.util;

import java.lang.reflect.Method;

import runtime.RuntimeChecks;

public class ThrowableSuppressor {

    // Looks up Throwable.addSuppressed(Throwable) reflectively; null when it is not available.
    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            RuntimeChecks.checkNotNullExpression(methods, "throwableMethods");
            int length = methods.length;
            int index = 0;
            Method found = null;
            while (index < length) {
                Method method = methods[index];
                RuntimeChecks.checkNotNullExpression(method, "it");
                if (RuntimeChecks.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    RuntimeChecks.checkNotNullExpression(parameterTypes, "it.parameterTypes");
                    // A match needs that name and exactly one parameter of type Throwable; the
                    // first such public method ends the search.
                    if (RuntimeChecks.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
                index++;
            }
            addSuppressedMethod = found;
            int length2 = methods.length;
            int index2 = 0;
            while (true) {
                if (index2 >= length2) {
                    break;
                }
                Method method2 = methods[index2];
                RuntimeChecks.checkNotNullExpression(method2, "it");
                if (RuntimeChecks.areEqual(method2.getName(), "getSuppressed")) {
                    break;
                }
                index2++;
            }
        }
    }

    /**
     * Any failure from the checks or from invoke leaves through sneakyThrow unchanged; an
     * exception thrown inside Throwable.addSuppressed reaches the caller wrapped in
     * InvocationTargetException, because Method.invoke wraps it.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            RuntimeChecks.checkNotNullParameter(cause, "cause");
            RuntimeChecks.checkNotNullParameter(exception, "exception");
            Method method = AddSuppressedHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
