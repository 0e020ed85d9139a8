/*
 * Abstract base that keeps one object, given at construction, in a final public field.
 */
package unnamed;

public abstract class FixedValueHolder {
    public final Object value;

    public FixedValueHolder(Object value) {
        this.value = value;
    }
}
