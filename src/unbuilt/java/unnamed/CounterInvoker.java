/*
 * A one-argument callback whose kind picks the work. Kind 0 and the default branch store the low
 * 32 bits of a packed size into the target int state. Kind 1 reads that int back as a negated
 * unsigned 32-bit offset.
 */
package unnamed;

public final class CounterInvoker implements Action1 {
    public final ValueState target;

    @Override
    public final Object invoke(Object obj) {

        switch (kind) {
            case 0:
                LayoutInfo layoutInfo = (LayoutInfo) obj;
                long l = layoutInfo.getSize();
                // Keep the low 32 bits of the packed value
                int i = (int) (4294967295L & l);
                ((MutableIntValue) this.target).setIntValue(i);
                return VoidResult.INSTANCE;
            case 1:
                // The int is negated, widened to long, then masked. For a stored 5 this gives -5 &
                // 0xFFFFFFFF, which is 4294967291.
                long j3 = -((MutableIntValue) this.target).getIntValue() & 4294967295L;
                return new IntOffsetValue(j3);
            default:
                long j4 = ((IntSizeValue) obj).packed;
                int i2 = (int) (4294967295L & j4);
                ((MutableIntValue) this.target).setIntValue(i2);
                return VoidResult.INSTANCE;
        }
    }

    public CounterInvoker(ValueState target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Picks the branch in invoke: 0 and 1 have their own code, and every other value takes the
     * default.
     */
    public final int kind;
}
