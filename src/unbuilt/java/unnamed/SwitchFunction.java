/*
 * Maps a fixed integer case to one of many unrelated single-argument actions, and picks that
 * action each time invoke runs. The case is set once in the constructor. invoke casts its argument
 * to the type that case expects, then does one thing with it: builds a view or state model,
 * computes a list key or formatted string, or runs a side effect and returns the shared unit
 * value. Any throwable raised inside, including a ClassCastException from a wrong argument type,
 * leaves invoke through the generic rethrow helper at the bottom.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bmob.v3.BmobObject;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Opera;
import com.telnovan.huangmei.data.model.Organization;

import java.util.Map;

/**
 * Dispatches on caseId to one of many small functions. Any caseId above 28 falls through to the
 * toggle action.
 */
public final class SwitchFunction implements UnaryFunction {
    /**
     * Selects the switch branch on every invoke call. Being final, one instance always performs
     * the same action.
     */
    public final int caseId;

    /**
     * Any int is accepted without a range check. Values outside 0 to 28, negatives included, reach
     * the default branch.
     */
    public SwitchFunction(int i) {
        this.caseId = i;
    }

    /**
     * The result depends only on caseId and obj. obj must match the type the chosen case casts to,
     * or a ClassCastException escapes unchanged.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            int value = this.caseId;
            // Only cases 1 and 17 read the application entry through this key.
            ExtrasKey appKey = ExtrasKeys.APPLICATION;
            // Stays null unless case 25 finds a config, so null is that case's "nothing to show"
            // result.
            ContextEffect result = null;
            // The value returned by every case that runs only for its side effect.
            UnitValue unit = UnitValue.INSTANCE;

            switch (value) {
                case 0: {
                    // Plain int negation. Integer.MIN_VALUE stays Integer.MIN_VALUE because of
                    // overflow.
                    int it = (Integer) obj;
                    return -it;
                }

                case 1: {
                    CreationParams params = (CreationParams) obj;
                    ModelKey key = ApplicationStateModel.KEY;
                    // The Application is looked up from the creation params rather than passed in
                    // directly.
                    return new ApplicationStateModel((Application) params.get(appKey));
                }

                case 2: {
                    FilterItem it = (FilterItem) obj;
                    // Every item passes, whatever its contents.
                    return Boolean.TRUE;
                }

                case 3: {
                    PropertyReceiver c = (PropertyReceiver) obj;
                    PropertyHelpers.applyTo(c);
                    return unit;
                }

                case 4: {
                    PropertyReceiver c = (PropertyReceiver) obj;
                    PropertyRef[] properties = PropertyHelpers.PROPERTIES;
                    // Marks the receiver by storing unit under the flag key. Only the key's
                    // presence carries meaning.
                    c.set(PropertyKeys.flagKey, unit);
                    return unit;
                }

                case 5: {
                    ValuePair pair = (ValuePair) obj;
                    // Formats a pair with a closed start and open end bracket, for example "[1,
                    // 5)".
                    return TextFormat.joinBounded(pair.first, pair.second, "[", ", ", ")");
                }

                case 6: {
                    Map.Entry entry = (Map.Entry) obj;
                    Object objV = entry.getValue();
                    String value2;
                    // Byte arrays print element by element, for example {1, 2} becomes "[1, 2]".
                    // Other values use String.valueOf, so null prints "null".
                    if (objV instanceof byte[]) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("[");
                        int i = 0;
                        byte[] bytes = (byte[]) objV;
                        int length = bytes.length;
                        // An empty array skips the loop and yields "[]".
                        if (i < length) {
                            do {
                                byte byteValue = bytes[i];
                                // The separator is written before every element except the first.
                                if (++i > 1) {
                                    sb.append((CharSequence) ", ");
                                }
                                sb.append((CharSequence) String.valueOf(byteValue));
                            } while (i < length);
                        }
                        sb.append("]");
                        value2 = sb.toString();
                    } else {
                        Object entry2 = entry.getValue();
                        value2 = String.valueOf(entry2);
                    }

                    // Yields one indented line of the form "  name = value".
                    return StringConcat.concat(new StringBuilder("  "), ((EntryKey) entry.getKey()).name, " = ", value2);
                }

                case 7: {
                    ActionHolder ret = (ActionHolder) obj;
                    Action action = ret.action;
                    // A null action makes this a no-op that still returns unit.
                    if (action != null) {
                        action.invoke();
                    }

                    return unit;
                }

                case 8: {
                    CreationParams params = (CreationParams) obj;
                    ModelKey key = PlainStateModel.KEY;
                    // getClass is called only so that a null params fails at once with a
                    // NullPointerException. The new model does not use params.
                    params.getClass();
                    return new PlainStateModel(0);
                }

                case 9: {
                    AttachableNode session = (AttachableNode) obj;
                    ActionTarget actions = session.actions;

                    try {
                        if (session.isAttached()) {
                            session.refresh(true);
                        }
                    } catch (Throwable th) {
                        // Errors from refresh are routed through actions.rethrow rather than
                        // propagating directly.
                        actions.rethrow(th);
                        // Makes the catch block end in a throw in every path, so a failed refresh
                        // can never fall through to return unit.
                        throw null;
                    }
                    return unit;
                }

                case 10: {
                    AttachableNode session = (AttachableNode) obj;
                    PendingWork stub = session.pending;
                    // A pending job is cancelled only if one exists.
                    if (stub != null) {
                        ((ActiveTask) stub).cancel();
                    }
                    return unit;
                }

                case 11: {
                    Long it = (Long) obj;
                    // Only rejects null. The number itself is ignored.
                    it.getClass();
                    return unit;
                }

                case 12: {
                    AttachedHandle session = (AttachedHandle) obj;
                    if (session.isAttached()) {
                        // The update goes to the handle's owner, not to the handle, and only while
                        // it is attached.
                        session.owner.requestUpdate();
                    }

                    return unit;
                }

                case 13: {
                    Context context = (Context) obj;
                    context.getClass();
                    ImageView view = new ImageView(context);
                    // CENTER_CROP scales the image to fill the view on both axes and crops the
                    // overflow.
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return view;
                }

                case 14: {
                    Context context = (Context) obj;
                    context.getClass();
                    View view = new FrameLayout(context);
                    // Giving the container this fixed id lets callers look the banner slot up by
                    // id.
                    view.setId(R.id.bannerContainer);
                    // Same container id as case 15. Only this variant gets a background color.
                    view.setBackgroundColor(Color.parseColor("#D5D5D5"));
                    return view;
                }

                case 15: {
                    Context context = (Context) obj;
                    context.getClass();
                    View view = new FrameLayout(context);
                    view.setId(R.id.bannerContainer);
                    return view;
                }

                case 16: {
                    Opera opera = (Opera) obj;
                    String id = opera.getObjectId();
                    // Prefers the stored object id. Objects without one get a hash-based key with
                    // a "related_" prefix.
                    return id != null ? id : KeyStrings.prefixed(opera.hashCode(), "related_");
                }

                case 17: {
                    CreationParams params = (CreationParams) obj;
                    // Fails fast on null params before the application lookup.
                    params.getClass();
                    Object key = ApplicationContentModel.KEY;
                    return new ApplicationContentModel((Application) params.get(appKey));
                }

                case 18: {
                    int index = (Integer) obj;
                    // Placeholder rows get keys from their position, for example index 3 with the
                    // "opera_skeleton_" prefix.
                    return KeyStrings.prefixed(index, "opera_skeleton_");
                }

                case 19: {
                    Object obj2 = obj;
                    // A null item fails here with a NullPointerException before any key is built.
                    obj2.getClass();
                    // Different prefixes per type keep hash-based keys of ads, operas and other
                    // items apart.
                    if (obj2 instanceof TTNativeExpressAd) {
                        return KeyStrings.prefixed(obj2.hashCode(), "ad_");
                    } else if (obj2 instanceof Opera) {
                        Opera opera = (Opera) obj2;
                        String id = opera.getObjectId();
                        if (id != null) {
                            return id;
                        }
                        return KeyStrings.prefixed(opera.hashCode(), "opera_");
                    } else {
                        return KeyStrings.prefixed(obj2.hashCode(), "item_");
                    }
                }

                case 20: {
                    CreationParams params = (CreationParams) obj;
                    ModelKey key = SimpleStateModel.KEY;
                    params.getClass();
                    // Same pattern as cases 8, 21 and 24: a null check on params, then a fresh
                    // model built from 0.
                    return new SimpleStateModel(0);
                }

                case 21: {
                    CreationParams params = (CreationParams) obj;
                    ModelKey key = BasicStateModel.KEY;
                    params.getClass();
                    return new BasicStateModel(0);
                }

                case 22: {
                    int index = (Integer) obj;
                    // The organization list's counterpart to case 18, with its own prefix so
                    // placeholder keys of the two lists differ.
                    return KeyStrings.prefixed(index, "org_skeleton_");

                }

                case 23: {
                    BmobObject org = (Organization) obj;
                    String objectId = org.getObjectId();
                    // Same rule as operas: the object id if present, otherwise an "org_" hash key.
                    return objectId == null ? KeyStrings.prefixed(org.hashCode(), "org_") : objectId;
                }

                case 24: {
                    CreationParams params = (CreationParams) obj;
                    ModelKey key = DefaultStateModel.KEY;
                    params.getClass();
                    return new DefaultStateModel(0);
                }

                case 25: {
                    LocalValueConsumer extras = (LocalValueConsumer) obj;
                    int level = BuildFlags.level;
                    LocalKey contextKey = AndroidLocals.contextKey;
                    extras.getClass();
                    // Context, scope and config are each read from the current locals of the
                    // consumer. Only the config decides whether anything is built.
                    Context context = (Context) LocalValues.currentValueOf(extras, contextKey);
                    ScopeInfo scope = (ScopeInfo) LocalValues.currentValueOf(extras, UiLocals.scopeKey);
                    EffectConfig adData = (EffectConfig) LocalValues.currentValueOf(extras, ConfigLocals.configKey);
                    // Returns null when no config is provided in the current locals.
                    if (adData != null) {
                        long j = adData.value;
                        Spacing spacing = adData.spacing;
                        // The effect bundles the looked-up context and scope with the config's
                        // value and spacing.
                        result = new ContextEffect(context, scope, j, spacing);
                    }

                    return result;
                }

                case 26: {
                    ActionTarget session = (ActionTarget) obj;
                    // Cases 26 to 29 act only while the target is active, and return unit either
                    // way.
                    if (session.isActive()) {
                        // Passes false and 7 through to the static helper. Case 27 passes the same
                        // arguments to the secondary variant.
                        ActionTarget.performPrimary(session, false, 7);
                    }
                    return unit;
                }

                case 27: {
                    ActionTarget session = (ActionTarget) obj;
                    if (session.isActive()) {
                        ActionTarget.performSecondary(session, false, 7);
                    }
                    return unit;
                }

                case 28: {
                    ActionTarget session = (ActionTarget) obj;
                    if (session.isActive()) {
                        // Unlike cases 26 and 27, this calls the instance method with no extra
                        // arguments.
                        session.performDefault();
                    }

                    return unit;
                }

                default: {
                    // Reached by every caseId not in 0 to 28, including negative ones.
                    ActionTarget session = (ActionTarget) obj;
                    if (session.isActive()) {
                        // Toggles with a false argument, and only while the target is active.
                        session.performToggle(false);
                    }

                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked ones included, leaves unchanged and unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op, so the original throwable is thrown as is.
        // Because T is inferred as an unchecked type at the call site, the compiler does not
        // require checked exceptions to be declared. The RuntimeException return type exists only
        // so callers can write throw before the call.
        throw (T) thrown;
    }
}
