package wrapper;

/**
 * Passes its argument to BaseWrapper, with input and output types both T.
 */
public final class IdentityWrapper<T> extends BaseWrapper<T, T> {

  public IdentityWrapper(final h7.b_2<T> observable) {
    super(observable);
  }
}
