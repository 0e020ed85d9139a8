/*
 * Wrapper bundles many unrelated behaviors behind one class: the constructor picks a type tag and
 * a target object, and each method casts target to the class that method needs, so a method only
 * works on an instance whose constructor stored a matching target. The type tag chooses the branch
 * in e, h and o. One group of methods keeps an ArrayList of au0 groups ordered by start time b,
 * each with an optional end time d, and answers time queries over it. Other methods forward to a
 * MediaCodec, an animation spec, a layout manager, a database open helper or an activity, or check
 * a host before a request goes out.
 */
package unnamed;

import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.ui.user.UserInfoActivity;
import com.telnovan.huangmei.ui.video.VideoPlayActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class Wrapper implements bm6, zt0, kf2, ez4, ut5, u45, t6, eg3, lr, n7, m43, e34, dm, vh6, k34 {
    /**
     * Type tag set by the constructors: 9 for the long-array list, 27 for the spring spec, 13 for
     * the open helper, 10 for the view controller, 5 for a field and 26 for fr1; e, h and o switch
     * on it.
     */
    public final int type;
    /**
     * Delegate object whose runtime class has to match whichever method is called, because each
     * method casts it without checking.
     */
    public Object target;

    /**
     * Copies values into a new hv3 at the list's current size b, so they are appended; a null
     * array gives an empty hv3 instead.
     */
    public Wrapper(long[] values) {
        this.type = 9;
        hv3 list;
        if (values != null) {
            long[] copy = Arrays.copyOf(values, values.length);
            list = new hv3(copy.length);
            int size = list.b;
            // A negative size is rejected before any copying.
            if (size < 0) {
                rw6.d("");
                throw null;
            }
            if (copy.length != 0) {
                int newSize = copy.length + size;
                long[] content = list.a;
                // Capacity grows to the larger of the needed size and 1.5 times the old one, e.g.
                // capacity 4 with 10 needed becomes max(10, 6) = 10.
                if (content.length < newSize) {
                    content = Arrays.copyOf(content, Math.max(newSize, content.length * 3 / 2));
                    list.a = content;
                }
                int currentSize = list.b;
                // When the insertion point is not the end, the existing tail is shifted right by
                // copy.length to open a gap; at the end nothing moves.
                if (size != currentSize) {
                    ds.o0(content, content, copy.length + size, size, currentSize);
                }
                // The new values fill the gap starting at the insertion point, and only after that
                // is the logical size b raised.
                ds.o0(copy, content, size, 0, copy.length);
                list.b += copy.length;
            }
        } else {
            list = new hv3();
        }
        this.target = list;
    }

    /**
     * A, B, f and m forward their arguments unchanged to the wa0 animation spec built by the
     * spring constructor.
     */
    @Override
    public cm A(long time, cm initialValue, cm targetValue, cm initialVelocity) {
        return ((wa0) target).A(time, initialValue, targetValue, initialVelocity);
    }

    @Override
    public cm B(cm initialValue, cm targetValue, cm initialVelocity) {
        return ((wa0) target).B(initialValue, targetValue, initialVelocity);
    }

    @Override
    public int C(View view) {
        // Outer right edge: view right plus the right decoration inset stored in the layout
        // params' b rect plus the right margin.
        ViewGroup.MarginLayoutParams layoutParams = (lv4) view.getLayoutParams();
        return view.getRight() + ((lv4) view.getLayoutParams()).b.right + layoutParams.rightMargin;
    }

    @Override
    public boolean D() {
        return true;
    }

    @Override
    public void E(long timeUs) {
        // Drops groups that are already over at timeUs, keeping the group that starts at or before
        // timeUs if it is still running.
        ArrayList groups = (ArrayList) this.target;
        int index = indexOfFirstAfter(timeUs);
        if (index == 0) {
            return;
        }
        long endTimeUs = ((au0) groups.get(index - 1)).d;
        // Example: starts 0, 10, 20 with ends 5, 15, 25 and timeUs 12 give index 2; group 1 ends
        // at 15, which is at least 12, so only group 0 is cleared.
        groups.subList(0, endTimeUs == -9223372036854775807L || endTimeUs >= timeUs ? index - 1 : index).clear();
    }

    /**
     * Returns false straight away for a literal IP host when config.a is false and wp2.v rejects
     * the host; otherwise returns false when an unexpired cache entry exists for the url/host key,
     * and in all other cases defers to v36.c.
     */
    public boolean shouldBlockHost(String url, hw6 source, hw6 destination) {
        ze6 config = (ze6) this.target;
        String host = (String) destination.c;
        if (!config.a && !wp2.v(host)) {
            // Parse the host as an IPv6 literal (an embedded IPv4 tail is allowed)
            byte[] address;
            parse: {
                // Fewer than two characters cannot form an IPv6 literal.
                if (host.length() >= 2) {
                    char[] chars = host.toCharArray();
                    byte[] bytes = new byte[16];
                    int end = chars.length;
                    // A '%' in the last position (empty zone id) is rejected; any other zone id is
                    // cut off by moving end to the '%'.
                    int percent = host.indexOf("%");
                    if (percent != end - 1) {
                        if (percent != -1) {
                            end = percent;
                        }
                        int pos;
                        // A leading colon must be part of "::"; starting at index 1 lets the
                        // second colon register as the empty group that sets compressAt.
                        if (chars[0] == ':') {
                            if (chars[1] != ':') {
                                address = null;
                                break parse;
                            }
                            pos = 1;
                        } else {
                            pos = 0;
                        }
                        int group = 0;
                        boolean inGroup = false;
                        int byteCount = 0;
                        int groupStart = pos;
                        int compressAt = -1;
                        while (true) {
                            if (pos < end) {
                                int next = pos + 1;
                                char ch = chars[pos];
                                int digit = Character.digit(ch, 16);
                                if (digit != -1) {
                                    // Each hex digit is shifted into the current 16-bit group; a
                                    // value above 0xffff fails the parse.
                                    group = group << 4 | digit;
                                    if (group > 65535) {
                                        break;
                                    }
                                    pos = next;
                                    inGroup = true;
                                    continue;
                                }
                                if (ch == ':') {
                                    // A colon with no digits before it marks where "::" expands,
                                    // recorded as a byte offset; a second "::" fails.
                                    if (!inGroup) {
                                        if (compressAt != -1) {
                                            break;
                                        }
                                        pos = next;
                                        groupStart = pos;
                                        compressAt = byteCount;
                                        continue;
                                    }
                                    // A single trailing colon after a group is malformed.
                                    if (next == end) {
                                        break;
                                    }
                                    int nextCount = byteCount + 2;
                                    if (nextCount > 16) {
                                        break;
                                    }
                                    // Groups are stored big-endian, two bytes per group.
                                    bytes[byteCount] = (byte) (group >> 8 & 0xff);
                                    bytes[byteCount + 1] = (byte) (group & 0xff);
                                    byteCount = nextCount;
                                    pos = next;
                                    groupStart = pos;
                                    group = 0;
                                    inGroup = false;
                                    continue;
                                }
                                // A dot starts an embedded IPv4 tail, which runs from the start of
                                // the current group to end and needs four free bytes.
                                if (ch != '.' || byteCount + 4 > 16) {
                                    break;
                                }
                                String ipv4 = host.substring(groupStart, end);
                                int dotIndex = 0;
                                int dots = 0;
                                while (true) {
                                    dotIndex = ipv4.indexOf(46, dotIndex);
                                    if (dotIndex == -1) {
                                        break;
                                    }
                                    dots++;
                                    dotIndex++;
                                }
                                // The tail must contain exactly three dots.
                                if (dots != 3) {
                                    break;
                                }
                                byte[] ipv4Bytes = new byte[4];
                                int length = ipv4.length();
                                ipv4Parse: {
                                    badDigit: {
                                        badOctet: {
                                            // Dotted IPv4 text is 1 to 15 characters long.
                                            if (length != 0 && length <= 15) {
                                                int octetIndex = 0;
                                                long value = 0L;
                                                for (int k = 0; k < length; k++) {
                                                    char charAt = ipv4.charAt(k);
                                                    if (charAt == '.') {
                                                        // A dotted octet above 255, or a fourth dot, fails.
                                                        if (value < 0L || value > 255L || octetIndex == 3) {
                                                            break badOctet;
                                                        }
                                                        ipv4Bytes[octetIndex] = (byte) (int) (value & 0xffL);
                                                        octetIndex++;
                                                        value = 0L;
                                                    } else {
                                                        int decimal = Character.digit(charAt, 10);
                                                        if (decimal < 0) {
                                                            break badDigit;
                                                        }
                                                        value = value * 10L + decimal;
                                                    }
                                                }
                                                if (value >= 0L && value < 1L << (4 - octetIndex) * 8) {
                                                    if (octetIndex != 0) {
                                                        if (octetIndex != 1) {
                                                            if (octetIndex != 2) {
                                                                if (octetIndex != 3) {
                                                                    break ipv4Parse;
                                                                }
                                                            } else {
                                                                ipv4Bytes[2] = (byte) (int) (value >> 8 & 0xffL);
                                                            }
                                                        } else {
                                                            ipv4Bytes[1] = (byte) (int) (value >> 16 & 0xffL);
                                                            ipv4Bytes[2] = (byte) (int) (value >> 8 & 0xffL);
                                                        }
                                                    } else {
                                                        ipv4Bytes[0] = (byte) (int) (value >> 24 & 0xffL);
                                                        ipv4Bytes[1] = (byte) (int) (value >> 16 & 0xffL);
                                                        ipv4Bytes[2] = (byte) (int) (value >> 8 & 0xffL);
                                                    }
                                                    ipv4Bytes[3] = (byte) (int) (value & 0xffL);
                                                    break ipv4Parse;
                                                }
                                            }
                                        }
                                    }
                                    ipv4Bytes = null;
                                }
                                if (ipv4Bytes == null) {
                                    break;
                                }
                                int k = 0;
                                while (k < 4) {
                                    bytes[byteCount] = ipv4Bytes[k];
                                    k++;
                                    byteCount++;
                                }
                                // The IPv4 tail ends the text, so control drops out of the
                                // character loop to the final group handling.
                                inGroup = false;
                            }
                            int total;
                            // A group still being read when the text ends is written out here.
                            if (inGroup) {
                                total = byteCount + 2;
                                if (total > 16) {
                                    break;
                                }
                                bytes[byteCount] = (byte) (group >> 8 & 0xff);
                                bytes[byteCount + 1] = (byte) (group & 0xff);
                            } else {
                                total = byteCount;
                            }
                            if (compressAt != -1) {
                                // shift is the number of bytes after the "::" mark; they move to
                                // the end of the array and their old places are zeroed.
                                int shift = total - compressAt;
                                // A full 16 bytes together with "::" is rejected, because "::"
                                // must stand for at least one zero group.
                                if (total == 16) {
                                    break;
                                }
                                // Example "1::2": bytes 00 01 00 02, compressAt 2, total 4, shift
                                // 2; bytes 2 and 3 move to 14 and 15, giving 0001 followed by
                                // zeros and then 0002.
                                for (int k = 1; k <= shift; k++) {
                                    int from = compressAt + shift - k;
                                    bytes[16 - k] = bytes[from];
                                    bytes[from] = 0;
                                }
                                total = 16;
                            }
                            // Only a complete 16-byte address parses; anything shorter breaks out
                            // with a null address.
                            if (total == 16) {
                                // IPv4-mapped addresses are reduced to their four IPv4 bytes
                                if (bytes[0] == 0 && (bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 0 && bytes[4] == 0
                                        && bytes[5] == 0 && bytes[6] == 0 && bytes[7] == 0 && bytes[8] == 0 && bytes[9] == 0
                                        && bytes[10] == -1 && bytes[11] == -1)) {
                                    address = new byte[4];
                                    System.arraycopy(bytes, 12, address, 0, 4);
                                } else {
                                    address = null;
                                }
                                if (address != null) {
                                    break parse;
                                }
                                // Any other IPv6 address keeps all 16 bytes.
                                address = bytes;
                                break parse;
                            }
                            break;
                        }
                        address = null;
                    } else {
                        address = null;
                    }
                } else {
                    address = null;
                }
            }
            // Any host that parsed as an IP literal returns false without a cache lookup.
            if (address != null) {
                return false;
            }
        }
        // The cache key comes from both url and host.
        String key = hf6.a(url, host);
        // The instance cache config.d is checked before the shared hf6.b, and the first valid hit
        // stops the loop.
        gf6[] caches = {config.d, hf6.b};
        boolean cached;
        // An empty key counts as cached, so the method returns false.
        if (key.length() != 0) {
            cached = false;
            for (int k = 0; k < 2; k++) {
                gf6 cache = caches[k];
                if (key.length() != 0) {
                    ff6 entry = (ff6) cache.a.get(key);
                    if (entry != null) {
                        Date now = new Date();
                        boolean valid;
                        // The expiry is read under the entry's lock; an entry with no expiry, or
                        // one that has passed, does not count.
                        synchronized (entry) {
                            Date expiry = entry.a;
                            valid = expiry != null && expiry.getTime() >= now.getTime();
                        }
                        cached = valid;
                    } else {
                        cached = false;
                    }
                } else {
                    cached = true;
                }
                if (cached) {
                    break;
                }
            }
        } else {
            cached = true;
        }
        // Only an uncached key reaches v36.c, which gets destination before source.
        if (!cached) {
            return v36.c(destination, source);
        }
        return false;
    }

    /**
     * Linear scan over groups kept in ascending start order by l; returns the first index whose
     * start is after timeUs, or the size when there is none, e.g. starts 0, 10, 20 with timeUs 10
     * give 2.
     */
    public int indexOfFirstAfter(long timeUs) {
        ArrayList groups = (ArrayList) this.target;
        for (int i = 0; i < groups.size(); i++) {
            if (timeUs < ((au0) groups.get(i)).b) {
                return i;
            }
        }
        return groups.size();
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void b(Bundle params) {
        ((MediaCodec) target).setParameters(params);
    }

    /**
     * Queues a secure input buffer at offset 0, passing info.i as the crypto info.
     */
    @Override
    public void c(int index, ut0 info, long presentationTimeUs, int flags) {
        ((MediaCodec) target).queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags);
    }

    @Override
    public void clear() {
        ((ArrayList) target).clear();
    }

    /**
     * Queues a plain input buffer of size bytes starting at offset 0.
     */
    @Override
    public void d(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void e(l15 response, ef6 request, JSONObject jSONObject) {
        // Types 2 and 3 forward the response; every other type treats target as another Wrapper
        // whose target is an ld5 store.
        switch (type) {
            case 2:
                ((wa0) this.target).e(response, request, jSONObject);
                return;
            case 3:
                ((td3) this.target).e(response, request, jSONObject);
                return;
            default:
                // Only a successful response with a JSON body is parsed; non-null values of d and
                // c overwrite the fields h and i of x52.o, and the config is saved under
                // "ServerUserConfig".
                if (response.e() && jSONObject != null) {
                    Wrapper holder = (Wrapper) this.target;
                    nd5 userConfig = new nd5(jSONObject);
                    ld5 store = (ld5) holder.target;
                    Boolean bool = userConfig.d;
                    if (bool != null) {
                        x52.o.h = bool;
                    }
                    Boolean bool2 = userConfig.c;
                    if (bool2 != null) {
                        x52.o.i = bool2;
                    }
                    ((ia0) store.a.b).a("ServerUserConfig", userConfig, true);
                }
                // md5.c is reset under the class lock whether or not parsing happened.
                synchronized (md5.class) {
                    md5.c = null;
                }
                return;
        }
    }

    @Override
    public long f(cm initialValue, cm targetValue, cm initialVelocity) {
        return ((wa0) target).f(initialValue, targetValue, initialVelocity);
    }

    @Override
    public void flush() {
    }

    @Override
    public void g() {
        ((UserInfoActivity) target).refreshUi();
    }

    @Override
    public dr1 get(int index) {
        // The index is ignored; the same fr1 is returned for any position.
        return (fr1) target;
    }

    @Override
    public boolean h(View view) {
        int type = this.type;
        boolean z = true;
        switch (type) {
            // Swipe dismissal: when the behavior allows it, the view moves one width off screen,
            // becomes transparent and the listener is told.
            case 14: {
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
                boolean canDismiss = behavior.v(view);
                boolean isRtl = false;
                if (canDismiss) {
                    if (view.getLayoutDirection() == 1) {
                        isRtl = true;
                    }
                    int direction = behavior.e;
                    // Negative offset (to the left) for direction 0 in RTL or direction 1 in LTR;
                    // for a 300px view with direction 0 in LTR the offset is +300.
                    int offset = direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth();
                    WeakHashMap weakHashMap = pm6.a;
                    view.offsetLeftAndRight(offset);
                    view.setAlpha(0.0F);
                    mv5 listener = behavior.b;
                    if (listener != null) {
                        ((az5) listener).F(view);
                    }
                } else {
                    // Returns false when the view cannot be dismissed.
                    z = false;
                }
                return z;
            }
            default: {
                wn6 pagerView = (wn6) view;
                wa0 holder = (wa0) this.target;
                // The target index comes from the view passed in, but the move is made on the
                // pager held in holder.e and only when its q flag is set; true is returned either
                // way.
                int previousItem = pagerView.getCurrentItem() - 1;
                wn6 pager = (wn6) holder.e;
                if (pager.q) {
                    pager.b(previousItem, true);
                }
                return true;
            }
        }
    }

    /**
     * Starts a fling toward targetOffset using the speed of the initial velocity; for velocity
     * -500 and offset 120 the start velocity is +500.
     */
    @Override
    public Object i(r75 scope, Float initialFlingVelocity, Float targetOffset, h22 callback, nm5 continuation) {
        float velocity = initialFlingVelocity.floatValue();
        float offset = targetOffset.floatValue();
        wl animationState = k80.a(28, 0.0F, offset);
        float abs = Math.abs(velocity);
        Object result = md5.j(scope, Math.signum(offset) * abs, velocity, animationState, (np5) target, callback, continuation);
        // COROUTINE_SUSPENDED is passed straight back so the caller suspends; any other result is
        // the finished sl.
        if (result == at0.COROUTINE_SUSPENDED) {
            return result;
        }
        return (sl) result;
    }

    /**
     * Returns the next time after timeUs at which the set of active groups changes, or
     * Long.MIN_VALUE when there is none.
     */
    @Override
    public long j(long timeUs) {
        ArrayList groups = (ArrayList) this.target;
        if (!groups.isEmpty()) {
            if (timeUs < ((au0) groups.get(0)).b) {
                return ((au0) groups.get(0)).b;
            }
            for (int i = 1; i < groups.size(); i++) {
                long startTimeUs = ((au0) groups.get(i)).b;
                if (timeUs < startTimeUs) {
                    long previousEndTimeUs = ((au0) groups.get(i - 1)).d;
                    // The previous group's end is returned instead of the next start when it falls
                    // strictly between timeUs and that start; for starts 0 and 10, ends 5 and 15,
                    // and timeUs 3, the result is 5.
                    if (previousEndTimeUs != -9223372036854775807L && previousEndTimeUs > timeUs && previousEndTimeUs < startTimeUs) {
                        return previousEndTimeUs;
                    }
                    return startTimeUs;
                }
            }
            // Past the last start, only the last group's set end can still be a change point.
            long lastEndTimeUs = ((au0) le5.I(groups)).d;
            if (lastEndTimeUs != -9223372036854775807L && timeUs < lastEndTimeUs) {
                return lastEndTimeUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public int k(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (lv4) view.getLayoutParams();
        // Outer left edge: view left minus the left decoration inset and minus the left margin,
        // mirroring C.
        return view.getLeft() - ((lv4) view.getLayoutParams()).b.left - layoutParams.leftMargin;
    }

    /**
     * Inserts newGroup after every existing group whose start is less than or equal to its own, so
     * starts stay ascending and ties keep arrival order.
     */
    @Override
    public boolean l(au0 newGroup, long positionUs) {
        ArrayList groups = (ArrayList) this.target;
        long startTimeUs = newGroup.b;
        // The new group must have a start time.
        zy.t(startTimeUs != -9223372036854775807L);
        boolean z;
        // The result begins as whether newGroup is running at positionUs: started and either
        // without an end or not yet ended.
        if (startTimeUs <= positionUs) {
            long endTimeUs = newGroup.d;
            if (endTimeUs == -9223372036854775807L || positionUs < endTimeUs) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (startTimeUs >= ((au0) groups.get(i)).b) {
                groups.add(i + 1, newGroup);
                return z;
            }
            // A later-starting group that has already begun at positionUs hides the new one, so
            // the result becomes false.
            if (((au0) groups.get(i)).b <= positionUs) {
                z = false;
            }
        }
        groups.add(0, newGroup);
        return z;
    }

    @Override
    public cm m(long time, cm initialValue, cm targetValue, cm initialVelocity) {
        return ((wa0) target).m(time, initialValue, targetValue, initialVelocity);
    }

    @Override
    public int n() {
        return ((kv4) target).F();
    }

    /**
     * Per-item predicate whose result and side effect depend on type; found items are written into
     * slot 0 of the target array.
     */
    @Override
    public boolean o(Object item) {
        int type = this.type;
        boolean z = true;
        switch (type) {
            // Sums the bytes of each part, using b when the part is Complete and g otherwise, into
            // totals[0]; it returns false for every task.
            case 21: {
                te6 task = (te6) item;
                long[] totals = (long[]) this.target;
                long previous = totals[0];
                ArrayList parts = task.d;
                int size = parts.size();
                long sum = 0L;
                int i = 0;
                while (i < size) {
                    Object element = parts.get(i);
                    i++;
                    we6 part = (we6) element;
                    sum += part.f == ve6.Complete ? part.b : part.g;
                }
                totals[0] = previous + sum;
                return false;
            }
            // Stores a task whose a() is non-null and returns true for it.
            case 22: {
                te6 task = (te6) item;
                if (task.a() != null) {
                    ((te6[]) this.target)[0] = task;
                } else {
                    z = false;
                }
                return z;
            }
            // Stores a part in state NeedToCheck or WaitToUpload and returns true for it.
            case 23: {
                we6 part = (we6) item;
                switch (part.f) {
                    case NeedToCheck:
                    case WaitToUpload:
                        ((we6[]) this.target)[0] = part;
                        break;
                    default:
                        z = false;
                        break;
                }
                return z;
            }
            default:
                // A part that is not Complete clears the flag and returns true; a Complete part
                // returns false.
                if (((we6) item).f == ve6.Complete) {
                    z = false;
                } else {
                    ((boolean[]) this.target)[0] = false;
                }
                return z;
        }
    }

    /**
     * On failure the image is refreshed without changing imageUri.
     */
    @Override
    public void onError(Throwable e) {
        UserInfoActivity activity = (UserInfoActivity) this.target;
        int requestCode = UserInfoActivity.requestCode;
        activity.updateImage();
    }

    /**
     * Like action: with no user on the view model it asks for login and resets the button to not
     * liked; otherwise it launches ql6 with true in the view model's scope.
     */
    @Override
    public void p() {
        VideoPlayActivity activity = (VideoPlayActivity) this.target;
        nj6 log = VideoPlayActivity.log;
        if (activity.getViewModel().l == null) {
            activity.requireLogin(true);
            f23 likeButton = activity.lb;
            // A like button that was never set is reported through xp2.N, which is followed by
            // throw.
            if (likeButton == null) {
                xp2.N("lb");
                throw null;
            }
            likeButton.setLiked(Boolean.FALSE);
            return;
        }
        rl6 viewModel = activity.getViewModel();
        User user = viewModel.l;
        if (user == null) {
            return;
        }
        kx0.G(uu6.x(viewModel), null, null, new ql6(viewModel, user, true, null), 3);
    }

    @Override
    public com.google.common.collect.g q(long timeUs) {
        int index = indexOfFirstAfter(timeUs);
        if (index == 0) {
            return com.google.common.collect.g.of();
        }
        ArrayList groups = (ArrayList) this.target;
        index--;
        au0 group = (au0) groups.get(index);
        long endTimeUs = group.d;
        if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
            return com.google.common.collect.g.of();
        }
        return group.a;
    }

    /**
     * The file path is parsed as a Uri with no scheme before the image is refreshed.
     */
    @Override
    public void r(File file) {
        UserInfoActivity activity = (UserInfoActivity) this.target;
        activity.imageUri = Uri.parse(file.getAbsolutePath());
        activity.updateImage();
    }

    /**
     * Opens a connection only for the name the helper was configured with; a null helper name
     * means in-memory, where only ":memory:" is allowed and any other name is reported through
     * dm3.f and gives null.
     */
    @Override
    public t45 s(String name) {
        ou5 openHelper = (ou5) this.target;
        String databaseName = openHelper.getDatabaseName();
        if (databaseName == null) {
            if (!name.equals(":memory:")) {
                dm3.f(j4.h("This driver is configured to open an in-memory database but a file-based named '", name,
                        "' was requested."));
                return null;
            }
        } else if (!databaseName.equals(name)) {
            // Names that differ exactly are compared again after cutting each one at the slash
            // that js5.n0 finds.
            int slashIndex = js5.n0(databaseName, '/', 0, 6);
            if (slashIndex != -1) {
                slashIndex++;
                databaseName = databaseName.substring(slashIndex, databaseName.length());
            }
            int nameSlashIndex = js5.n0(name, '/', 0, 6);
            String fileName;
            if (nameSlashIndex == -1) {
                fileName = name;
            } else {
                nameSlashIndex++;
                fileName = name.substring(nameSlashIndex, name.length());
            }
            // A mismatch even after trimming throws IllegalArgumentException quoting the full
            // configured name.
            if (!databaseName.equals(fileName)) {
                String message = "This driver is configured to open a database named '" + openHelper.getDatabaseName() + "' but '" + name
                        + "' was requested.";
                throw new IllegalArgumentException(message.toString());
            }
        }
        return new nu5(openHelper.s());
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public void t() {
    }

    @Override
    public int u() {
        kv4 layoutManager = (kv4) this.target;
        return layoutManager.n - layoutManager.G();
    }

    /**
     * Same coroutine as p but with false, and with no login prompt when there is no user.
     */
    @Override
    public void w() {
        VideoPlayActivity activity = (VideoPlayActivity) this.target;
        nj6 log = VideoPlayActivity.log;
        rl6 viewModel = activity.getViewModel();
        User user = viewModel.l;
        if (user == null) {
            return;
        }
        kx0.G(uu6.x(viewModel), null, null, new ql6(viewModel, user, false, null), 3);
    }

    @Override
    public View x(int index) {
        return ((kv4) target).u(index);
    }

    /**
     * Returns the last time at or before timeUs at which the set of active groups changed, or
     * -9223372036854775807L when the list is empty or timeUs comes before the first start.
     */
    @Override
    public long y(long timeUs) {
        ArrayList groups = (ArrayList) this.target;
        if (!groups.isEmpty() && timeUs >= ((au0) groups.get(0)).b) {
            for (int i = 1; i < groups.size(); i++) {
                long startTimeUs = ((au0) groups.get(i)).b;
                // An exact match with a start returns that start.
                if (timeUs == startTimeUs) {
                    return startTimeUs;
                }
                if (timeUs < startTimeUs) {
                    au0 previous = (au0) groups.get(i - 1);
                    long endTimeUs = previous.d;
                    // A previous group that has already ended at timeUs makes its end the change
                    // point; for starts 0 and 10, ends 5 and 15, and timeUs 7, the result is 5.
                    if (endTimeUs != -9223372036854775807L && endTimeUs <= timeUs) {
                        return endTimeUs;
                    }
                    return previous.b;
                }
            }
            au0 last = (au0) le5.I(groups);
            long endTimeUs = last.d;
            if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
                return endTimeUs;
            }
            return last.b;
        }
        return -9223372036854775807L;
    }

    /**
     * Generic constructor; the caller chooses type and must supply a target that fits the methods
     * it will call.
     */
    public Wrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public Wrapper(float dampingRatio, float stiffness, cm visibilityThreshold) {
        this.type = 27;
        int[] mapping = th6.a;
        // Damping 1 with stiffness 1500 and no threshold reuses the shared y11.a; a threshold
        // selects b15; otherwise a type-26 Wrapper holding fr1 is used.
        Object animations = visibilityThreshold == null && dampingRatio == 1.0F && stiffness == 1500.0F ? y11.a
                : visibilityThreshold != null ? new b15(dampingRatio, stiffness, visibilityThreshold)
                : new Wrapper(dampingRatio, stiffness);
        this.target = new wa0(animations, 24);
    }

    public Wrapper(ou5 openHelper) {
        this.type = 13;
        this.target = openHelper;
    }

    /**
     * Type 12 gets a d90, and every other type gets the empty group list used by E, j, l, q and y.
     */
    public Wrapper(int type) {
        this.type = type;
        switch (type) {
            case 12:
                this.target = new d90(9);
                return;
            default:
                this.target = new ArrayList<>();
                return;
        }
    }

    public Wrapper(View container) {
        this.type = 10;
        // From API 30 a wn5 controller is used with the container stored in its d field; older
        // versions use b15.
        if (Build.VERSION.SDK_INT >= 30) {
            wn5 controller = new wn5(container, 6);
            controller.d = container;
            this.target = controller;
        } else {
            this.target = new b15(container, 6);
        }
    }

    /**
     * target stays null here.
     */
    public Wrapper(int type, boolean unused) {
        this.type = type;
    }

    public Wrapper(Field field) {
        this.type = 5;
        this.target = field;
        // Made accessible so that non-public fields can be read through the stored Field.
        field.setAccessible(true);
    }

    public Wrapper(float f, float f2) {
        this.type = 26;
        this.target = new fr1(f, f2);
    }
}
