/*
 * Wraps a KeyDescriptor. Equality defers to the key's equals, while the hash comes from the key's
 * value field.
 */
package unnamed;

public final class WrapperKey {
    public final KeyDescriptor key;

    public WrapperKey(KeyDescriptor key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof WrapperKey) && this.key.equals(((WrapperKey) obj).key));
    }

    @Override
    public final int hashCode() {
        return this.key.value.hashCode();
    }
}
