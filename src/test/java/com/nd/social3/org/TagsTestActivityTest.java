/*
 * Drives TagsTestActivity under Robolectric by clicking its buttons and reading the outcome from
 * the latest toast and dialog. Each test first resets OrgTests with true, logs in user 1 and waits
 * until the org manager status is 2, and only then builds and sets up the activity. Every check is
 * a condition polled with OrgTests.await, not a single assertion.
 */
package com.nd.social3.org;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.Pages;
import com.nd.social3.org.test.view.activity.tags.TagsTestActivity;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagsTestActivityTest {

    @Test
    public void asksTheTagSearchApiAndSearchesTheSyncedUsersByTag() throws Exception {
        OrgTests.reset(true);
        UCManager.getInstance().login(1);
        OrgTests.await(() -> Org.getIOrgManager().getStatus() == 2);
        TagsTestActivity activity = Robolectric.buildActivity(TagsTestActivity.class).setup().get();

        Pages.click(activity, "获取TagsToken");
        // String.valueOf turns a missing toast into the text "null", so the regex match cannot
        // throw; the token must be lowercase hex digits.
        OrgTests.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("成功，tagsToken: [0-9a-f]+"));

        ((EditText) activity.findViewById(R.id.et_input_tag)).setText("3");
        Pages.click(activity, "添加标签");
        ((CheckBox) ((GridLayout) activity.findViewById(R.id.gl_tags)).getChildAt(0)).setChecked(true);
        Pages.click(activity, "选为用户标签");
        ((EditText) activity.findViewById(R.id.et_input_id)).setText("1");
        Pages.click(activity, "添加ID");
        ((CheckBox) ((GridLayout) activity.findViewById(R.id.gl_ids)).getChildAt(0)).setChecked(true);
        Pages.click(activity, "选为组织ID");
        Pages.click(activity, "搜索用户");
        // Passes only when the search for tag 3 within organization ID 1 reports exactly two
        // records.
        OrgTests.await(() -> "查询成功，共有2条数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resyncWithNoListenerAddedEndsWithItsResultAndClosesTheDialog() throws Exception {
        OrgTests.reset(true);
        UCManager.getInstance().login(1);
        OrgTests.await(() -> Org.getIOrgManager().getStatus() == 2);
        TagsTestActivity activity = Robolectric.buildActivity(TagsTestActivity.class).setup().get();

        Pages.click(activity, "重新同步");
        OrgTests.await(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // The check on a null latest dialog keeps the wait polling instead of throwing; the dialog
        // must exist and no longer be showing.
        OrgTests.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
