/*
 * An immutable set of exactly one element. Membership, hashing, iteration, copying and text all
 * defer to that element.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class SingletonImmutableSet extends com.google.common.collect.l {
    final transient Object element;

    public SingletonImmutableSet(Object obj) {
        // Calling getClass on a null argument throws, so a null element is refused at
        // construction.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public com.google.common.collect.g asList() {
        return com.google.common.collect.g.of(this.element);
    }

    @Override
    public boolean contains(@CheckForNull Object obj) {
        // element is never null, so a null argument simply compares unequal.
        return this.element.equals(obj);
    }

    @Override
    public int copyIntoArray(Object[] array, int offset) {
        // Writes a single slot and returns the next free offset; the array must have room at
        // offset.
        array[offset] = this.element;
        return offset + 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public ReadOnlyIterator iterator() {
        Object obj = this.element;
        return new SingleItemIterator(obj);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        return '[' + this.element.toString() + ']';
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
