/*
 * Contract that maps a ConvertSource to a ConvertedValue; hashCode is redeclared from Object.
 */
package unnamed;

public interface Converter {
   ConvertedValue convert(ConvertSource source);

   @Override
   int hashCode();
}
