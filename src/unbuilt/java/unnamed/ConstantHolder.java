/*
 * Holds one shared StaticValue built once during class initialization.
 */
package unnamed;

public abstract class ConstantHolder {
    public static final StaticValue DEFAULT;

    static {
        DefaultProvider provider = new DefaultProvider(17);
        DEFAULT = new StaticValue(0, provider);
    }
}
