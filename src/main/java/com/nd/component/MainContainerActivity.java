package com.nd.component;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tab page: one tab for each item of the page id's configuration, with the item's text, each
 * showing the page that AppFactory gives for the item's address. The pages run as activities of
 * this group, so a page inside it has it as its parent.
 */
public class MainContainerActivity extends ActivityGroup implements IContainInterface {

    /** The address of each tab, in tab order. */
    private final List<PageUri> mTabPages = new ArrayList<PageUri>();
    private ViewGroup mTabBar;
    private ViewGroup mTabContent;
    /**
     * -1 means no tab is shown yet, so the first setCurrentTab(0) is not taken as a repeat and
     * skipped.
     */
    private int mCurrentTab = -1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_container);
        mTabBar = (ViewGroup) findViewById(R.id.tab_bar);
        mTabContent = (ViewGroup) findViewById(R.id.tab_content);
        // The "pageid" extra must name a configured page with properties.items. If the page, its
        // properties or its items are absent, this throws. An item that is not a map also throws.
        Map<String, Object> page = (Map<String, Object>) AppFactory.instance().getPages()
                .get(getIntent().getStringExtra("pageid"));
        Map<String, Object> properties = (Map<String, Object>) page.get("properties");
        for (Object item : (List<Object>) properties.get("items")) {
            Map<String, Object> tab = (Map<String, Object>) item;
            // The index is taken before the add so each listener holds its own tab's position. Tab
            // bar children and mTabPages stay in the same order.
            final int index = mTabPages.size();
            mTabPages.add(new PageUri((String) tab.get("page")));
            TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab, mTabBar, false);
            label.setText((String) tab.get("text"));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            mTabBar.addView(label);
        }
        // The configuration needs at least one item; with none, mTabPages.get(0) throws.
        setCurrentTab(0);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Shows the tab's page, created the first time it is shown; a tab with no page shows nothing. */
    public void setCurrentTab(int index) {
        // Tapping the tab already shown does nothing, so its page is not started again.
        if (index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == index);
        }
        // The content holds at most one page view; the old one goes before the new one is added.
        mTabContent.removeAllViews();
        PageUri pageUri = mTabPages.get(index);
        // A null wrapper leaves the tab blank but still selected.
        PageWrapper pageWrapper = AppFactory.instance().getPage(this, pageUri);
        if (pageWrapper != null) {
            // The page url is the activity id in the local activity manager, so returning to a tab
            // reaches the activity kept under that id. Two tabs with the same url share one id.
            mTabContent.addView(getLocalActivityManager().startActivity(pageUri.getPageUrl(),
                    pageWrapper.toIntent(this, pageUri)).getDecorView());
        }
    }

    @Override
    public boolean hasTabPage(String pageUrl) {
        // Only protocol, plugin and page name count, so a url with other parameters still finds
        // its tab.
        return tabOf(pageUrl) >= 0;
    }

    @Override
    public void goTabPage(String pageUrl) {
        int tab = tabOf(pageUrl);
        // An address with no tab is ignored and the current tab stays.
        if (tab >= 0) {
            setCurrentTab(tab);
        }
    }

    /** The index of the tab whose address is the same page, parameters aside; -1 for none. */
    private int tabOf(String pageUrl) {
        PageUri wanted = new PageUri(pageUrl);
        for (int i = 0; i < mTabPages.size(); i++) {
            PageUri tab = mTabPages.get(i);
            if (TextUtils.equals(tab.getProtocol(), wanted.getProtocol())
                    && TextUtils.equals(tab.getPlugin(), wanted.getPlugin())
                    && TextUtils.equals(tab.getPageName(), wanted.getPageName())) {
                return i;
            }
        }
        return -1;
    }
}
