/*
 * A Guava Ordering under which every pair of objects compares as equal, so any sort keeps the
 * input order. Its sorting methods skip comparison and return the elements in iteration order.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

public final class AllEqualOrdering extends Ordering<Object> implements Serializable {
    static final AllEqualOrdering INSTANCE = new AllEqualOrdering();
    private static final long serialVersionUID = 0;

    public AllEqualOrdering() {
        super();
    }

    /**
     * On deserialization, the object that was read in is replaced by the shared INSTANCE.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public int compare(@CheckForNull Object left, @CheckForNull Object right) {
        // Returning 0 for every pair, nulls included, makes a stable sort leave the elements where
        // they were.
        return 0;
    }

    @Override
    public <E> ImmutableList immutableSortedCopy(Iterable<E> iterable) {
        // Guava's ImmutableList.copyOf rejects null elements, so this copy throws on a null, while
        // sortedCopy accepts one.
        return ImmutableList.copyOf(iterable);
    }

    @Override
    public <S> Ordering reverse() {
        // Reversing an order where everything is equal changes nothing, so this object serves as
        // its own reverse.
        return this;
    }

    @Override
    public <E> List<E> sortedCopy(Iterable<E> iterable) {
        // Collections are copied directly, and other iterables are drained through their iterator.
        if (iterable instanceof Collection) {
            return new ArrayList((Collection) iterable);
        }
        return Lists.newArrayList(iterable.iterator());
    }

    @Override
    public String toString() {
        return "Ordering.allEqual()";
    }
}
