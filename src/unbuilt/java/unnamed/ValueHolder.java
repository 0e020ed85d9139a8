/*
 * Wraps one TargetInfo. Two holders are equal only if both are exactly ValueHolder and their
 * values are equal; Objects.hash also accepts a null value.
 */
package unnamed;

import java.util.Objects;

public final class ValueHolder implements RemoteTarget {
    public final TargetInfo value;

    public ValueHolder(TargetInfo value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && obj.getClass() == ValueHolder.class && Objects.equals(this.value, ((ValueHolder) obj).value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.value);
    }
}
