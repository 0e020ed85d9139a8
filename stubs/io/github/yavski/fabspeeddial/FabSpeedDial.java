// Stand-in for FabSpeedDial (io.github.yavski:fab-speed-dial), which no registry serves.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

/**
 * A "+" button that opens the menu given by the layout's app:fabMenu attribute as a column of
 * labelled mini buttons above it. Opening asks onPrepareMenu first (false keeps it closed) and
 * shows only visible items; choosing one closes the column and calls onMenuItemSelected; a second
 * tap on "+" closes it and calls onMenuClosed.
 */
public class FabSpeedDial extends LinearLayout {
    private final NavigationMenu navigationMenu;
    private final LinearLayout itemsLayout;
    private final FloatingActionButton fab;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabSpeedDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        navigationMenu = new NavigationMenu(context);
        // Only app:fabMenu is read here; the library's other attributes, such as the button
        // gravity, its drawable and the mini button colours, have no effect in this stub.
        int menuRes = menuResource(attrs);
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, navigationMenu);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout);
        fab = new FloatingActionButton(context);
        fab.setImageDrawable(new PlusDrawable((int) (24 * getResources().getDisplayMetrics().density)));
        fab.setOnClickListener(v -> {
            if (isMenuOpen()) closeMenu();
            else openMenu();
        });
        addView(fab);
    }

    private static int menuResource(AttributeSet attrs) {
        if (attrs == null) return 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) return attrs.getAttributeResourceValue(i, 0);
        }
        return 0;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        if (menuListener != null && !menuListener.onPrepareMenu(navigationMenu)) return;
        itemsLayout.removeAllViews();
        for (int i = 0; i < navigationMenu.size(); i++) {
            MenuItem item = navigationMenu.getItem(i);
            if (item.isVisible()) itemsLayout.addView(itemRow(item));
        }
        // The rows appear at once, without the animation the library plays on its menu items.
        itemsLayout.setVisibility(VISIBLE);
        fab.animate().rotation(45f).setDuration(150).start();
    }

    public void closeMenu() {
        if (!isMenuOpen()) return;
        hideItems();
        if (menuListener != null) menuListener.onMenuClosed();
    }

    private void hideItems() {
        itemsLayout.setVisibility(GONE);
        itemsLayout.removeAllViews();
        fab.animate().rotation(0f).setDuration(150).start();
    }

    private LinearLayout itemRow(MenuItem item) {
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        row.setPadding(0, 0, pad / 2, pad);
        TextView label = new TextView(getContext());
        label.setText(item.getTitle());
        label.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(pad / 2f);
        label.setBackground(background);
        label.setOnClickListener(v -> select(item));
        row.addView(label);
        FloatingActionButton button = new FloatingActionButton(getContext());
        button.setSize(FloatingActionButton.SIZE_MINI);
        button.setImageDrawable(item.getIcon());
        button.setOnClickListener(v -> select(item));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = pad;
        row.addView(button, params);
        return row;
    }

    private void select(MenuItem item) {
        hideItems();
        if (menuListener != null) menuListener.onMenuItemSelected(item);
    }

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    /** A white "+" filling the middle of the button. */
    private static class PlusDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        PlusDrawable(int size) {
            this.size = size;
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float half = Math.min(getBounds().width(), getBounds().height()) * 0.35f;
            paint.setStrokeWidth(half / 4);
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx, cy - half, cx, cy + half, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
