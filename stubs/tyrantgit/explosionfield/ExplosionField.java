// Stand-in for ExplosionField (tyrantgit:explosionfield), which no registry serves.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over the activity's content. explode(view) shrinks and fades the view out
 * (it stays in the layout, invisible) while a burst of dots in the view's own colours flies
 * outwards from where it was and fades over one second.
 */
public class ExplosionField extends View {
    private static final long DURATION_MS = 1000;
    private static final int GRID = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Burst> bursts = new ArrayList<>();

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        root.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * This stub draws a fixed 8 by 8 grid of dots that spread straight out from the view's centre
     * the same way on every call, while the library scatters its particles with random sizes and
     * paths.
     */
    public void explode(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        getLocationOnScreen(location);
        rect.offset(-location[0], -location[1]);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            bursts.add(new Burst(bitmap, rect, SystemClock.uptimeMillis()));
            bitmap.recycle();
            invalidate();
        }
        view.animate().setStartDelay(100).setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        for (int i = bursts.size() - 1; i >= 0; i--) {
            Burst burst = bursts.get(i);
            float t = (now - burst.start) / (float) DURATION_MS;
            if (t >= 1) {
                bursts.remove(i);
                continue;
            }
            float reach = Math.max(burst.rect.width(), burst.rect.height()) * t;
            float radius = Math.min(burst.rect.width(), burst.rect.height()) / (float) GRID / 2;
            for (int p = 0; p < burst.colors.length; p++) {
                float dx = (p % GRID + 0.5f) / GRID - 0.5f;
                float dy = (p / GRID + 0.5f) / GRID - 0.5f;
                paint.setColor(burst.colors[p]);
                paint.setAlpha((int) (Color.alpha(burst.colors[p]) * (1 - t)));
                canvas.drawCircle(burst.rect.exactCenterX() + dx * (burst.rect.width() + 2 * reach),
                        burst.rect.exactCenterY() + dy * (burst.rect.height() + 2 * reach), radius, paint);
            }
        }
        if (!bursts.isEmpty()) postInvalidateOnAnimation();
    }

    private static class Burst {
        final Rect rect;
        final long start;
        final int[] colors = new int[GRID * GRID];

        Burst(Bitmap bitmap, Rect rect, long start) {
            this.rect = rect;
            this.start = start;
            for (int p = 0; p < colors.length; p++) {
                int x = (int) ((p % GRID + 0.5f) * bitmap.getWidth() / GRID);
                int y = (int) ((p / GRID + 0.5f) * bitmap.getHeight() / GRID);
                colors[p] = bitmap.getPixel(x, y);
            }
        }
    }
}
