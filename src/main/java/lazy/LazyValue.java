package lazy;

/**
 * A value that is made on its first get().
 */
public interface LazyValue<T> {

    /**
     * Callers hold the LazyValue and call get() only where the value is needed.
     */
    T get();
}
