/*
 * Inflates two data-binding layouts with an inflater taken from a set-up AppCompatActivity. Each
 * test sets a model, executes the pending bindings and then checks that the model's title appears
 * and that Glide has a request on the image view. showsText and findCircle both walk the view tree
 * depth-first.
 */
package com.telnovan.huangmei.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.show.HmShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AppCompatActivity;

/** Layouts inflated through DataBindingUtil get their generated bindings, which show the model set on them. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * JUnit creates a new instance for each test, so each test builds its own activity and
     * inflater.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            Robolectric.buildActivity(AppCompatActivity.class).setup().get());

    /** Glide keeps its request on the view it loads into. */
    private static void assertImageRequested(View view) {
        // The image URIs point to files that need not exist; only the request being attached is
        // checked, not whether it loads.
        assertNotNull(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private static boolean showsText(View view, String text) {
        // Matches the whole text exactly; a TextView holding the title as part of a longer string
        // does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (showsText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void listRowShowsItsItem() {
        ItemAccBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_acc, null, false);
        Acc acc = new Acc();
        acc.setTitle("女驸马");
        acc.setAvatar("file:///cover.png");
        // rows get their item as variable 2, as SimpleBrvahAdapter binds them
        binding.setVariable(2, acc);
        // Applies the bindings at once; without this call they wait for the next frame, and the
        // checks below would see unbound views.
        binding.executePendingBindings();

        assertTrue(showsText(binding.getRoot(), "女驸马"));
        // The row's avatar is found as its CircleImageView.
        assertImageRequested(findCircle(binding.getRoot()));
    }

    @Test
    public void screenShowsItsModel() {
        ActivityShowForecastDetailBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.activity_show_forecast_detail, null, false);
        HmShow show = new HmShow();
        show.setTitle("黄梅戏专场");
        show.setAvatar("file:///poster.png");
        // The generated setter for the layout's show variable.
        binding.setShow(show);
        binding.executePendingBindings();

        // secondText and firstImage are binding fields generated from the layout's view ids.
        assertEquals("黄梅戏专场", binding.secondText.getText().toString());
        assertImageRequested(binding.firstImage);
    }

    /**
     * Returns the first CircleImageView in depth-first order, or null if the tree has none.
     */
    private static View findCircle(View view) {
        if (view instanceof de.hdodenhof.circleimageview.CircleImageView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCircle(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
