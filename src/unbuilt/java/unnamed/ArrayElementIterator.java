/*
 * Iterates over an ElementArray and yields a new ArrayElement view for each index. It checks the
 * modification count before each step and syncs it again afterwards.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayElementIterator extends BaseArrayIterator implements Iterator, MappedMarker {
    public ArrayElementIterator(ElementArray array) {
        super(array);
    }

    @Override // java.util.Iterator
    public final Object next() {
        checkModCount();
        ElementArray array = (ElementArray) this.array;
        if (this.index < array.length) {
            int i = this.index;
            this.index = i + 1;
            this.lastIndex = i;
            ArrayElement element = new ArrayElement(array, i);
            syncModCount();
            return element;
        }
        // Past the last index, Failures.noSuchElement is called, and null comes back only if that
        // call returns.
        Failures.noSuchElement();
        return null;
    }
}
