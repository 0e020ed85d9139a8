/*
 * Holds one Gson instance, created through Kotlin's lazy delegate on the first getGson call.
 */
package unnamed;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class GsonProvider {
    public static final Lazy<Gson> lazyGson = LazyKt.lazy(Gson::new);

    public static Gson getGson() {
        return lazyGson.getValue();
    }
}
