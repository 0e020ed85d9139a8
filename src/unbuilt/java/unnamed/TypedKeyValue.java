/*
 * Immutable bundle of key, type and value functions plus composable content. Only key and type are
 * exposed through the TypedKeySpec getters; the others are public fields.
 */
package unnamed;

public final class TypedKeyValue implements TypedKeySpec {
    public final ComposableContent content;
    public final UnaryFunction key;
    public final UnaryFunction type;
    public final UnaryFunction value;

    public TypedKeyValue(UnaryFunction key, UnaryFunction type, UnaryFunction value, ComposableContent content) {
        this.key = key;
        this.type = type;
        this.value = value;
        this.content = content;
    }

    @Override
    public final UnaryFunction getKey() {
        return this.key;
    }

    @Override
    public final UnaryFunction getType() {
        return this.type;
    }
}
