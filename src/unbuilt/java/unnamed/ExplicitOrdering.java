/*
 * Orders values by the integer rank each one has in rankMap. The list constructor derives that map
 * through ViewUtil.indexedCopy. A value without a rank makes compare throw. Equality, hashing and
 * toString depend only on the map.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

public final class ExplicitOrdering extends OrderingBase implements Serializable {
    private static final long serialVersionUID = 0;

    final ReadOnlyMap rankMap;

    public ExplicitOrdering(List<Object> list) {
        this(ViewUtil.indexedCopy(list));
    }

    public ExplicitOrdering(ReadOnlyMap map) {
        super(0);
        this.rankMap = map;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments are looked up before comparing. The first one missing from the map is the
        // one reported in the exception.
        Integer rank1 = (Integer) this.rankMap.get(obj1);
        if (rank1 == null) {
            throw new IncomparableValueException(obj1);
        }
        Integer rank2 = (Integer) this.rankMap.get(obj2);
        if (rank2 == null) {
            throw new IncomparableValueException(obj2);
        }
        // Example: ranks 0 and 2 give -2, so the first value sorts before the second.
        return rank1 - rank2;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (obj instanceof ExplicitOrdering) {
            ExplicitOrdering that = (ExplicitOrdering) obj;
            return this.rankMap.equals(that.rankMap);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.rankMap.hashCode();
    }

    @Override
    public String toString() {
        return "Ordering.explicit(" + this.rankMap.keySet() + ")";
    }
}
