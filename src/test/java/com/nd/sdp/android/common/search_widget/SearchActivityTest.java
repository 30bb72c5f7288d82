/*
 * Drives the search screen with Robolectric through a portal named "food" that joins two in-memory
 * sources. The tests type or submit keywords in its SearchView and check both the texts on screen
 * and the stored search history. ListProvider filters a fixed list by substring and pages the
 * matches by the condition's offset and count; Fruits and Drinks only supply a title and entries.
 * Before each test, register signs in and registers both providers and the portal. open routes a
 * cmp URL through AppFactory, and settle and assertTexts keep running the main looper because
 * results arrive asynchronously.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderCustomViewGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Screens;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** A source over a fixed list: the entries holding the keyword, a page of them. */
    public abstract static class ListProvider implements ISearchProvider<String>, ISearchProviderCustomViewGetter {

        /**
         * Serves two purposes: it is the section header text shown by getCustomView, and its
         * lower-cased form is the source code.
         */
        abstract String title();

        /**
         * Matches are returned in the order of this list.
         */
        abstract List<String> entries();

        @Override
        public String getSearchSourceCode() {
            return title().toLowerCase();
        }

        @Override
        public Observable<List<String>> getSearchObservable(ISearchCondition condition) {
            // The match is a case-sensitive substring test. For "apple", Fruits yields "apple
            // pie", "red apple", "apple juice" and "apple tart", and drops "banana".
            List<String> found = new ArrayList<>();
            for (String entry : entries()) {
                if (entry.contains(condition.getKeyword())) {
                    found.add(entry);
                }
            }
            // Both ends are clamped to the match count, so an offset past the end gives an empty
            // page instead of an exception. With the four Fruits matches, offset 0 and count 3
            // give the first three, offset 3 gives only "apple tart", and offset 10 gives an empty
            // page.
            return Observable.just(found.subList(Math.min(condition.getOffset(), found.size()),
                    Math.min(condition.getOffset() + condition.getCount(), found.size())));
        }

        @Override
        public View getCustomView(Context context, String keywords, ISearchWidgetHandler handler) {
            // This title view heads each section, which is why "Fruits" and "Drinks" appear among
            // the expected screen texts.
            TextView title = new TextView(context);
            title.setText(title());
            return title;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the row's TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, String data) {
            ((TextView) holder.itemView).setText(data);
        }

        @Override
        public int getSectionHeaderStringResId() {
            return 0;
        }

        @Override
        public int getSectionFooterStringResId() {
            return 0;
        }

        @Override
        public int getItemViewType(String data) {
            return 0;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }

        @Override
        public View getSearchNoneView(ViewGroup parent, String keyword) {
            return null;
        }

        @Override
        public SearchMode getSearchMode() {
            return SearchMode.LOCAL;
        }

        @Override
        public void onDestroy() {
        }
    }

    public static class Fruits extends ListProvider {
        String title() {
            return "Fruits";
        }

        List<String> entries() {
            return Arrays.asList("apple pie", "banana", "red apple", "apple juice", "apple tart");
        }
    }

    public static class Drinks extends ListProvider {
        String title() {
            return "Drinks";
        }

        List<String> entries() {
            return Arrays.asList("tea", "apple cider");
        }
    }

    @Before
    public void register() {
        UCManager.getInstance().login(1);
        SearchManager.INSTANCE.registerSearchProvider("fruits", Fruits.class);
        SearchManager.INSTANCE.registerSearchProvider("drinks", Drinks.class);
        // The portal lists fruits before drinks, and every expected screen shows the Fruits
        // section first.
        SearchManager.INSTANCE.registerSearchPortal("food", Arrays.asList("fruits", "drinks"));
    }

    /** Runs the main looper while the background work goes on, until the condition holds (10 s at most). */
    static void settle(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round. Each round runs 100 ms of looper time and
        // then sleeps 50 ms of real time. After 200 rounds the method returns without failing,
        // leaving callers' own assertions to report the timeout.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Polls until the screen texts match. It then asserts anyway, so a wait that timed out fails
     * with both lists shown.
     */
    private static void assertTexts(final Activity activity, final List<String> expected) throws Exception {
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(activity).equals(expected);
            }
        });
        assertEquals(expected, Screens.texts(activity));
    }

    /**
     * Reads the history of portal "food" by building a fresh SearchPortal and blocking for the
     * first emission of its history observable.
     */
    private static List<SearchHistory> history() {
        return new SearchPortal("food", null).getHistoryObservable(RuntimeEnvironment.getApplication(),
                SearchWidgetUtil.getSearchWidgetUri()).toBlocking().first().getItems();
    }

    /**
     * Opens the page by URL and waits until its view tree holds at least one SearchView. The cast
     * assumes the URL started a SearchActivity.
     */
    private static SearchActivity open(String url) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        final Activity shown = Screens.showStarted();
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<SearchView> views = new ArrayList<>();
                Screens.collect(shown.getWindow().getDecorView(), SearchView.class, views);
                return !views.isEmpty();
            }
        });
        return (SearchActivity) shown;
    }

    private static SearchView searchView(Activity activity) {
        List<SearchView> views = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), SearchView.class, views);
        // Takes the first SearchView found. This throws if the screen has none.
        return views.get(0);
    }

    @Test
    public void searchShowsEachSourceSectionAsTypedAndKeepsTheSubmittedKeyword() throws Exception {
        SearchActivity activity = open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=food");
        SearchView searchView = searchView(activity);

        searchView.setQuery("apple", false);
        // Fruits shows three of its four matches, followed by the 查看更多 entry. Drinks shows its
        // only match, and "tea" is left out because it lacks the keyword.
        assertTexts(activity, Arrays.asList("apple", "Fruits", "apple pie", "red apple", "apple juice", "查看更多",
                "Drinks", "apple cider"));
        assertTrue(history().isEmpty());

        // submit=true submits the keyword. History is written asynchronously, so the test waits
        // for it to become non-empty.
        searchView.setQuery("apple", true);
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !history().isEmpty();
            }
        });
        // With the query cleared, the screen shows the history header and the submitted keyword
        // instead of results.
        searchView.setQuery("", false);
        assertTexts(activity, Arrays.asList("搜索历史", "apple"));
    }

    @Test
    public void moreOpensTheSourceAloneWithAllItsResults() throws Exception {
        // The keyword parameter in the URL fills in the query and runs the search with nothing
        // typed.
        SearchActivity activity = open("cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=food&keyword=apple");
        assertTexts(activity, Arrays.asList("apple", "Fruits", "apple pie", "red apple", "apple juice", "查看更多",
                "Drinks", "apple cider"));
        List<TextView> texts = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), TextView.class, texts);
        // Clicks every text labelled 查看更多. In the expected screen only the Fruits section has one.
        for (TextView text : texts) {
            if ("查看更多".equals(text.getText().toString())) {
                ((View) text).performClick();
            }
        }
        // The newly started screen lists all four Fruits matches with no Drinks section.
        assertTexts(Screens.showStarted(),
                Arrays.asList("apple", "Fruits", "apple pie", "red apple", "apple juice", "apple tart"));
    }
}
