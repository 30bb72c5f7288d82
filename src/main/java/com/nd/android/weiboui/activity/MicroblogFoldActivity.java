/*
 * Screen that shows one user's folded microblogs inside a single list fragment. onCreate reads the
 * scope and the fold info from the intent, sets up the toolbar, and reuses a fragment restored
 * after recreation or adds a new one. It then logs a page-statistics event. The toolbar title
 * comes from the cached user or, on a cache miss, from a background lookup whose result or failure
 * is applied on the main thread. Successful reward results are passed on as two broadcasts.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

public class MicroblogFoldActivity extends WeiboBaseActivity
{
  /**
   * Must be present in the intent, since setToolBarTitle reads its uid.
   */
  private MicroblogFoldInfo mFoldInfo;
  private FoldMicroblogListFragment mListFragment;
  private MicroblogScope mMicroblogScope;

  public MicroblogFoldActivity()
  {
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weibo_activity_topic);
    // Both extras are read before setToolBarTitle and before the fragment is created, because each
    // of those depends on them.
    this.mMicroblogScope = ((MicroblogScope)getIntent().getSerializableExtra("microblogScope"));
    this.mFoldInfo = ((MicroblogFoldInfo)getIntent().getSerializableExtra("microblog_fold_info"));
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setToolBarTitle();
    FragmentManager fManager = getSupportFragmentManager();
    // After recreation the fragment manager has already restored the fragment in flContainer;
    // reusing it keeps a second copy from being added.
    if (savedInstanceState != null)
      this.mListFragment = ((FoldMicroblogListFragment)fManager.findFragmentById(R.id.flContainer));
    // A fresh start, or a restore that found nothing, builds the fragment from the scope and fold
    // info.
    if (this.mListFragment == null)
    {
      FragmentTransaction transaction = fManager.beginTransaction();
      this.mListFragment = FoldMicroblogListFragment.getInstance(this.mMicroblogScope, this.mFoldInfo);
      transaction.add(R.id.flContainer, this.mListFragment).commit();
    }
    EventAspect.statisticsEvent(this, "social_weibo_page_microblog_fold", null);
  }

  /**
   * Up navigation simply finishes the activity; returning true marks the event as handled.
   */
  public boolean onSupportNavigateUp()
  {
    finish();
    return true;
  }

  private void setToolBarTitle()
  {
    final Long uid = this.mFoldInfo.getUid();
    // A cache hit sets the title at once; a miss looks the user up on an io thread.
    UserInfo userInfo = UserAdapterHelper.getUserInfoFromCache(uid);
    if (userInfo != null)
      getSupportActionBar().setTitle(UserAdapterHelper.getDisplayName(userInfo));
    else
      Observable.create(new Observable.OnSubscribe<UserInfo>()
      {
        {
          if (Boolean.FALSE)
            System.out.println(Hack.class);
        }

        public void call(Subscriber<? super UserInfo> subscriber)
        {
          // Runs on Schedulers.io(). A null user is reported as an error so the subscriber can
          // fall back to showing the uid.
          UserInfo userInfo = UserExt.getUserFromUc(uid, false);
          if (userInfo != null)
          {
            subscriber.onNext(userInfo);
            subscriber.onCompleted();
          }
          else
          {
            subscriber.onError(new Exception(""));
          }
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>()
      {
        {
          if (Boolean.FALSE)
            System.out.println(Hack.class);
        }

        public void onCompleted()
        {
        }

        public void onError(Throwable e)
        {
          // The fallback title is the uid as text, so uid 1234 shows "1234" and a null uid shows
          // "null".
          MicroblogFoldActivity.this.getSupportActionBar().setTitle("" + String.valueOf(uid));
        }

        public void onNext(UserInfo userInfo)
        {
          // observeOn moves this onto the main thread, so the action bar can be touched here.
          MicroblogFoldActivity.this.getSupportActionBar().setTitle(UserAdapterHelper.getDisplayName(userInfo));
        }
      });
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Other results and a missing data intent are ignored.
    if ((requestCode == WeiboConstant.REQUEST_CODE_DO_REWARD) && (resultCode == RESULT_OK) && (data != null))
    {
      RewardManager rewardManager = RewardManager.INSTANCE;
      // The first broadcast carries the microblog id taken from the reward result; the second
      // carries the whole result intent.
      BroadcastHelper.sendRefreshMicroblogRewardBraodcast(this, RewardManager.getMicIdFromRewardResult(data));
      BroadcastHelper.sendRewardChangedBroadcast(this, data);
    }
  }
}
