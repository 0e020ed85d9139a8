/*
 * Func0 that returns one statistic from a StatsState, chosen by kind. Most kinds return either the
 * two counters combined as major * 100000 + minor, or the id of the first snapshot item, with -1
 * when there is none. Kind 11 returns the snapshot level, 12 the summary from details, and 18
 * whether both counters are zero.
 */
package unnamed;

public final class StatsProvider implements Func0 {
    /**
     * Values outside 0 to 24 fall to the default, which returns the first item's id.
     */
    public final int kind;
    public final StatsState state;

    public StatsProvider(StatsState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        StatsState stats = this.state;
        switch (i) {
            case 0:
                // major is scaled by 100000 so minor occupies the low five decimal digits in a
                // long; for example major 3 and minor 42 give 300042. The encoding stays
                // unambiguous only while minor is below 100000.
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 1: {
                // An empty item list makes firstOrNull return null, which maps to -1.
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 2:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 3: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 4: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 5:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 6: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 7: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 8:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 9:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 10: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 11:
                return stats.snapshot().level;
            case 12:
                // details yields its value through getValue, which is cast to StatsDetails before
                // summary is read.
                return ((StatsDetails) stats.details.getValue()).summary;
            case 13:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 14: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 15:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 16: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 17:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 18:
                // True only when both counters read 0; for example major 0 with minor 5 gives
                // false.
                return Boolean.valueOf(stats.counters.major.current() == 0 && stats.counters.minor.current() == 0);
            case 19: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 20:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 21: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 22:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            case 23: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
            case 24:
                return stats.counters.major.current() * 100000L + stats.counters.minor.current();
            default: {
                StatsItem item = (StatsItem) Lists.firstOrNull(stats.snapshot().items);
                return item != null ? item.id : -1;
            }
        }
    }
}
