/*
 * Adapts BigInteger to Guava's DiscreteDomain so ranges of arbitrary-size integers can be stepped,
 * offset and measured. next and previous add or subtract one with no bound, and serialization
 * always resolves back to the one shared INSTANCE.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.DiscreteDomain;

import java.io.Serializable;
import java.math.BigInteger;

public final class BigIntegerDomain extends DiscreteDomain<BigInteger> implements Serializable {
    public static final BigIntegerDomain INSTANCE = new BigIntegerDomain();
    public static final BigInteger MAX_BIG = BigInteger.valueOf(Long.MAX_VALUE);
    public static final BigInteger MIN_BIG = BigInteger.valueOf(Long.MIN_VALUE);
    private static final long serialVersionUID = 0;

    public BigIntegerDomain() {
        super();
    }

    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public long distance(BigInteger start, BigInteger end) {
        // The exact difference can exceed a long, so it is clamped into the long range before
        // conversion; for example a difference of 2^70 yields Long.MAX_VALUE.
        return end.subtract(start).max(MIN_BIG).min(MAX_BIG).longValue();
    }

    @Override
    public BigInteger next(BigInteger value) {
        return value.add(BigInteger.ONE);
    }

    public BigInteger offset(BigInteger value, long n) {
        Preconditions.checkArgument(n >= 0, "distance cannot be negative but was: %s", n);
        return value.add(BigInteger.valueOf(n));
    }

    @Override
    public BigInteger previous(BigInteger value) {
        return value.subtract(BigInteger.ONE);
    }

    @Override
    public String toString() {
        return "DiscreteDomain.bigIntegers()";
    }
}
