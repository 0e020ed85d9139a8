/*
 * Combines two Kotlin one-argument callbacks into a single callback whose own result is always
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Invokes two functions one after the other with the same argument. */
public final class SequenceFunction implements Function1 {
   public final int variant;
   public final Function1 first;
   public final Function1 second;

   public SequenceFunction(Function1 first, Function1 second, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      // Whatever variant holds, first runs before second with the same value, and the results of
      // both calls are dropped.
      switch (this.variant) {
         case 0:
            this.first.invoke(value);
            this.second.invoke(value);
            break;
         default:
            this.first.invoke(value);
            this.second.invoke(value);
      }

      return Unit.INSTANCE;
   }
}
