package unnamed;

/**
 * Base for types wrapping one value fixed at construction; it may be null.
 */
public abstract class ValueHolder2 {
    public final Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }
}
