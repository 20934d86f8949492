/*
 * Abstract generic subclass whose constructor takes an h7.b_2 of T.
 */
package wrapper;

public abstract class BaseWrapper<T, R> extends h7.b_2<R> {

  public BaseWrapper(final h7.b_2<T> wrappedObservable) {
  }
}
