package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.weibo.GlobalSetting;

/**
 * A user's microblog home page (weiboHomePage): the user's header (DefaultHeadFragment: name,
 * follow, following and follower counts) over the user's microblogs (of the scope and time range,
 * when the address names them). The uid comes as a number from goPage, as text from getPage.
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity {
    private HomePageMicroblogListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("page_title");
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(R.string.weibo_plain_home_page);
        } else {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        // uid comes as a Long from goPage or as text from getPage. A Long is used as is; anything
        // else, a missing extra included, is read through its text form.
        Object uidExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("uid");
        long uid = uidExtra instanceof Long ? (Long) uidExtra : StringUtils.toLong(String.valueOf(uidExtra));
        FragmentManager manager = getSupportFragmentManager();
        // The fragment restored after recreation is kept too, so onChangeAvatarSuccess reaches the
        // list on screen.
        mFragment = (HomePageMicroblogListFragment) manager.findFragmentById(R.id.flContainer);
        if (mFragment == null) {
            // The third argument is true when uid is 0 or equals GlobalSetting.getUid(). The list
            // is added only once, since a restored one stays.
            mFragment = HomePageMicroblogListFragment.getInstance(uid, true, uid == 0 || uid == GlobalSetting.getUid(),
                    (MicroblogScope) getIntent().getSerializableExtra("microblogScope"),
                    getIntent().getStringExtra("start_time"), getIntent().getStringExtra("end_time"));
            manager.beginTransaction().add(R.id.flContainer, mFragment).commit();
        }
    }

    /** The header tells the page that the user's avatar changed: the list's avatars are drawn again. */
    public void onChangeAvatarSuccess() {
        // mFragment is set in onCreate, so this must not be called before onCreate has run.
        mFragment.notifyChangeAvatar();
    }

    /** The header tells the page that the user hides the header's content; the list stays as it is. */
    public void onHideContent() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
