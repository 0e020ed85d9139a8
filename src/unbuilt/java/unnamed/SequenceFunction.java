package unnamed;

/** Invokes two functions one after the other with the same argument. */
public final class SequenceFunction implements UnaryFunction {
   public final int variant;
   public final UnaryFunction first;
   public final UnaryFunction second;

   public SequenceFunction(UnaryFunction first, UnaryFunction second, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      int variant = this.variant;
      UnitResult result = UnitResult.INSTANCE;
      UnaryFunction second = this.second;
      UnaryFunction first = this.first;
      // Both branches do the same thing, so variant has no effect. first always runs before
      // second, and if first throws, second does not run.
      switch (variant) {
         case 0:
            first.invoke(value);
            second.invoke(value);
            break;
         default:
            first.invoke(value);
            second.invoke(value);
      }

      return result;
   }
}
