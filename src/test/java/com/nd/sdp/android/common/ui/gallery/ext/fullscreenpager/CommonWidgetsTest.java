/*
 * Tests three shared widgets under Robolectric, each inside a bare Activity built fresh before
 * every test. NDEmptyView must switch among its content, empty and progress states. NdDropWindow
 * must open a popup list and report the chosen entry through its selection listener. GalleryPager
 * must attach to the window, page between two images and detach when it exits. The idle helper
 * advances the main looper's clock so that posted work and transitions run before each check.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.ui.drop.DropData;
import com.nd.sdp.android.common.ui.drop.NdDropWindow;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.smartcan.appfactory.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    private Activity mActivity;

    @Before
    public void open() {
        // setup takes the activity through create, start and resume, so views set as its content
        // get attached and laid out.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within the given span of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void emptyViewSwitchesBetweenContentEmptyAndProgress() {
        final TextView content = new TextView(mActivity);
        content.setText("content");
        // The attribute set supplies the empty state's primary text and button text, which later
        // appear as "Nothing here" and "Retry".
        NDEmptyView view = new NDEmptyView(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ndev_empty_primary_text, "Nothing here")
                .addAttribute(R.attr.ndev_empty_button_text, "Retry").build()) {
            {
                // This initializer runs after NDEmptyView's constructor. It adds the content child
                // and calls onFinishInflate by hand, because the view is built in code rather than
                // inflated from XML.
                addView(content);
                onFinishInflate();
            }
        };
        mActivity.setContentView(view);
        // At first only the content child's text is visible.
        assertEquals(Collections.singletonList("content"), Screens.texts(mActivity));

        view.showEmpty();
        assertEquals(Arrays.asList("Nothing here", "Retry"), Screens.texts(mActivity));
        // A null primary text removes that line from the empty state. The setters return the view,
        // which allows the chained call.
        view.setEmptyPrimaryText((String) null).setEmptySecondaryText("Try later");
        assertEquals(Arrays.asList("Try later", "Retry"), Screens.texts(mActivity));

        view.showProgress();
        // In the progress state no text is visible, and the progress container is shown instead.
        assertEquals(Collections.emptyList(), Screens.texts(mActivity));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ndev_progress_container).getVisibility());

        view.showContent();
        assertEquals(Collections.singletonList("content"), Screens.texts(mActivity));
    }

    @Test
    public void dropWindowReportsTheChosenEntry() {
        // Each entry keeps a display text ("All", "Mine") and a separate info value ("all",
        // "mine"). The listener maps a chosen position back to that info value.
        final List<DropData<String>> entries = Arrays.<DropData<String>>asList(
                new DropData<String>("All"), new DropData<String>("Mine"));
        entries.get(0).setInfo("all");
        entries.get(1).setInfo("mine");
        List<String> texts = new ArrayList<>();
        for (DropData<String> entry : entries) {
            texts.add(entry.getDropText());
        }
        final List<String> chosen = new ArrayList<>();
        NdDropWindow drop = new NdDropWindow(mActivity);
        drop.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, texts));
        drop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chosen.add(entries.get(position).getInfo());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mActivity.setContentView(drop);
        // Lets layout finish before the click that opens the popup.
        idle(100);

        drop.performClick();
        idle(100);
        // The list lives in the popup window rather than the activity's view tree, so it is found
        // through the shadow application's latest popup.
        PopupWindow popup = shadowOf(mActivity.getApplication()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        Screens.collect(popup.getContentView().getRootView(), ListView.class, lists);
        ListView list = lists.get(0);
        // Clicks the row at position 1. The test expects this to reach onItemSelected with
        // position 1, which maps to "mine".
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle(100);

        // Checks only the last recorded choice, so any earlier selection callbacks do not affect
        // the result.
        assertEquals("mine", chosen.get(chosen.size() - 1));
        // After the choice, the drop shows the chosen entry's text as its own.
        assertEquals(Collections.singletonList("Mine"), Screens.texts(mActivity));
    }

    @Test
    public void galleryPagesItsImagesAndLeavesThroughItsTransition() {
        GalleryPager pager = GalleryPager.start(mActivity);
        // fromNone gives a transition with no source view to animate from.
        pager.initFromTransition(GestureTransitions.<Integer>fromNone());
        pager.getViewPager().setAdapter(new RecyclePagerAdapter(
                Arrays.asList(new GalleryData("file:///a.png"), new GalleryData("file:///b.png"))));
        idle(100);
        assertSame(mActivity.getWindow().getDecorView(), pager.getParent());
        // Passing false skips smooth scrolling, so the current item changes at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());

        pager.exit();
        // Gives the exit transition a full second of looper time. The pager must have removed
        // itself from its parent by the end.
        idle(1000);
        assertNull(pager.getParent());
    }
}
