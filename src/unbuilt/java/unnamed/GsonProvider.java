package unnamed;

import com.google.gson.Gson;

public abstract class GsonProvider {
    public static final LazyValue lazyGson = new LazyValue(new LazyInitializers(13), null, 2, null);

    public static Gson getGson() {
        // getClass() fails fast if the lazy value is null, before the cast.
        Object value = lazyGson.getValue();
        value.getClass();
        return (Gson) value;
    }
}
