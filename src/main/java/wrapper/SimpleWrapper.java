package wrapper;

/**
 * Subclass of h7.b_2 with the same type parameter and no members of its own.
 */
public final class SimpleWrapper<T> extends h7.b_2<T> {

}
