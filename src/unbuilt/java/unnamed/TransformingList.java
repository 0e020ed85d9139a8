/*
 * Read-through list view that presents each element of a backing list through a Mapper. Size,
 * emptiness and range removal go straight to the backing list, so removing a range here removes it
 * there. Iteration wraps the backing list's own iterator in a MappingListIterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public class TransformingList<F extends Object, T extends Object> extends AbstractSequentialList<T> implements Serializable {
    private static final long serialVersionUID = 0;
    final List<F> fromList;
    final Mapper function;

    public TransformingList(List<F> list, Mapper mapper) {
        // getClass serves as a null check, failing fast with NullPointerException on a null list
        // or mapper.
        list.getClass();
        this.fromList = list;
        mapper.getClass();
        this.function = mapper;
    }

    @Override
    public boolean isEmpty() {
        return this.fromList.isEmpty();
    }

    @Override
    public ListIterator<T> listIterator(int i) {
        return new MappingListIterator(this, this.fromList.listIterator(i), 1);
    }

    @Override
    public void removeRange(int i, int i2) {
        this.fromList.subList(i, i2).clear();
    }

    @Override
    public int size() {
        return this.fromList.size();
    }
}
