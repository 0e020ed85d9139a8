/*
 * Collects values per key in a map of per-key CollectionBuilders and turns them into a
 * ListBackedMultimap on build. The map stays null until a value arrives, unless the constructor is
 * given a positive expected key count. put adds one value; putValues adds a batch. putAllFrom
 * builds each key's values from another builder and appends them here, merging with any values
 * already under that key.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MultimapBuilder {
    public AbstractMap map;

    public MultimapBuilder() {
    }

    public MultimapBuilder(int expectedKeys) {
        // Zero or a negative count leaves the map null, so it is created lazily on the first put.
        if (expectedKeys > 0) {
            this.map = new LinkedHashMap(ViewUtil.capacityFor(expectedKeys));
        }
    }

    public BaseMultimap build() {
        AbstractMap abstractMap = this.map;
        // With nothing ever added, build returns the shared empty multimap.
        if (abstractMap == null) {
            return ListBackedMultimap.of();
        }
        Set entrySet = abstractMap.entrySet();
        return ListBackedMultimap.fromMapBuilderEntries(entrySet, null);
    }

    public final void putAllFrom(MultimapBuilder multimapBuilder) {
        AbstractMap abstractMap = multimapBuilder.map;
        if (abstractMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                // Each source key's builder is built first, then its values are appended through
                // putValues under the same key.
                putValues(entry.getKey(), ((CollectionBuilder) entry.getValue()).build());
            }
        }
    }

    public int valuesCapacity(Iterable iterable) {
        if (iterable instanceof Collection) {
            // The value builder is sized at least 4: a 10-element collection gives 10, a 2-element
            // one gives 4, and a plain Iterable gives 4.
            return Math.max(4, ((Collection) iterable).size());
        }
        return 4;
    }

    public CollectionBuilder createValuesBuilder(int expectedSize) {
        return com.google.common.collect.g.builderWithExpectedSize(expectedSize);
    }

    public MultimapBuilder put(Object key, Object value) {
        // Key and value are checked before the map is touched, so a rejected pair adds nothing.
        ViewUtil.checkEntry(key, value);
        AbstractMap abstractMap = this.map;
        if (abstractMap == null) {
            abstractMap = CompactMap.create();
            this.map = abstractMap;
        }
        CollectionBuilder valuesBuilder = (CollectionBuilder) abstractMap.get(key);
        if (valuesBuilder == null) {
            valuesBuilder = createValuesBuilder(4);
            AbstractMap abstractMap2 = this.map;
            if (abstractMap2 == null) {
                abstractMap2 = CompactMap.create();
                this.map = abstractMap2;
            }
            abstractMap2.put(key, valuesBuilder);
        }
        valuesBuilder.add(value);
        return this;
    }

    public void putEntry(Map.Entry entry) {
        put(entry.getKey(), entry.getValue());
    }

    public void putValues(Object key, Iterable iterable) {
        // A null key leads to the failure at the end. An empty iterable returns before any map or
        // key entry exists, so a key never appears without values.
        if (key != null) {
            Iterator it = iterable.iterator();
            if (it.hasNext()) {
                AbstractMap abstractMap = this.map;
                if (abstractMap == null) {
                    abstractMap = CompactMap.create();
                    this.map = abstractMap;
                }
                CollectionBuilder valuesBuilder = (CollectionBuilder) abstractMap.get(key);
                if (valuesBuilder == null) {
                    valuesBuilder = createValuesBuilder(valuesCapacity(iterable));
                    AbstractMap abstractMap2 = this.map;
                    if (abstractMap2 == null) {
                        abstractMap2 = CompactMap.create();
                        this.map = abstractMap2;
                    }
                    abstractMap2.put(key, valuesBuilder);
                }
                while (it.hasNext()) {
                    Object next = it.next();
                    // Each value is checked as it is added. Values before a rejected one stay in
                    // the builder.
                    ViewUtil.checkEntry(key, next);
                    valuesBuilder.add(next);
                }
                return;
            }
            return;
        }
        Failures.nullPointer("null key in entry: null=".concat(Helpers.describe(iterable)));
    }
}
