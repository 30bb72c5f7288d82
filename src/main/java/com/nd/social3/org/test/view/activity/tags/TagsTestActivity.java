/*
 * Runs a manual test screen for the organisation tag API. The user types numbers to build grids of
 * tag and id checkboxes, then copies the checked boxes into org tags, user tags and a single org
 * id, and sets offset, limit, url and method; refreshParams shows these values in tvParams. The
 * public methods that take a View run queries, token fetches and syncs on new threads through the
 * IOrgTagManager taken from Org.getIOrgManager(). Worker threads store their count in resultSize
 * and then post a code to handler, which shows a toast and closes the progress dialog on the main
 * thread.
 */
package com.nd.social3.org.test.view.activity.tags;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.di.OrgDagger;

import java.util.ArrayList;
import java.util.List;

public class TagsTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message codes sent to handler by worker threads and the sync listener; they must stay
     * distinct because handleMessage switches on them.
     */
    private static final int SEARCH_SUCCESS = 3;
    private static final int SEARCH_FAIL = 4;
    private static final int GET_TAGS_TOKEN_SUCCESS = 5;
    private static final int GET_TAGS_TOKEN_FAIL = 6;
    private static final int RESYNC_SUCCESS = 1;
    private static final int RESYNC_FAIL = 2;
    /**
     * Defaults that setUrl and setMethod restore when their input is blank; tvParams shows them
     * until they are changed.
     */
    private static final String DEFAULT_URL = "/v1.0/oms/tag_dimension_groups";
    private static final String DEFAULT_METHOD = "POST";

    private EditText etInputTag;
    /**
     * Typed tag values, kept in the same order as the boxes in tagViews and the children of
     * glTags, so one index points to the same entry in all three.
     */
    private List<Long> tags;
    private GridLayout glTags;
    private EditText etInputId;
    private EditText etInputOffset;
    private int offset;
    private EditText etInputLimit;
    private int limit = 20;
    private EditText etInputUrl;
    private String url = DEFAULT_URL;
    private EditText etInputMethod;
    private String method = DEFAULT_METHOD;

    /**
     * Typed id values, kept in the same order as idViews and the children of glIds.
     */
    private List<Long> ids;
    private GridLayout glIds;
    private IOrgTagManager manager;
    private List<CheckBox> tagViews;
    private List<CheckBox> idViews;
    private TextView tvParams;
    /**
     * Filled from the checked tag boxes by selectOrgTags and selectUserTags; both read the same
     * tagViews grid.
     */
    private List<Long> orgTags;
    private List<Long> userTags;
    /**
     * 0 means no org id is picked; selectOrgId sets it back to 0 when no box or more than one box
     * is checked.
     */
    private long orgId;
    private int count;
    private ProgressDialog progressDialog;
    /**
     * Written on a worker thread before SEARCH_SUCCESS is sent, then read by handler to show the
     * count.
     */
    private int resultSize;

    public TagsTestActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_test);
        // The cast needs the manager returned by Org to implement IOrgTagManager, or a
        // ClassCastException is thrown here.
        manager = (IOrgTagManager) Org.getIOrgManager();
        etInputTag = (EditText) this.findViewById(R.id.et_input_tag);
        etInputId = (EditText) this.findViewById(R.id.et_input_id);
        etInputOffset = (EditText) findViewById(R.id.et_input_offset);
        etInputLimit = (EditText) findViewById(R.id.et_input_limit);
        etInputUrl = (EditText) findViewById(R.id.et_input_url);
        etInputMethod = (EditText) findViewById(R.id.et_input_method);

        findViewById(R.id.btn_add_tag).setOnClickListener(this);
        findViewById(R.id.btn_del_tag).setOnClickListener(this);
        findViewById(R.id.btn_add_id).setOnClickListener(this);
        findViewById(R.id.btn_del_id).setOnClickListener(this);
        findViewById(R.id.btn_set_offset).setOnClickListener(this);
        findViewById(R.id.btn_set_limit).setOnClickListener(this);
        findViewById(R.id.btn_select_org_tags).setOnClickListener(this);
        findViewById(R.id.btn_select_user_tags).setOnClickListener(this);
        findViewById(R.id.btn_select_org_id).setOnClickListener(this);
        glTags = (GridLayout) findViewById(R.id.gl_tags);
        glIds = (GridLayout) this.findViewById(R.id.gl_ids);
        tvParams = (TextView) this.findViewById(R.id.tv_params);
        // Not cancelable, so the screen stays covered until handler or a runOnUiThread block calls
        // dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Must run after tvParams is found, since refreshParams writes to it.
        initData();
    }

    private void initData() {
        tags = new ArrayList<Long>();
        ids = new ArrayList<Long>();
        tagViews = new ArrayList<CheckBox>();
        idViews = new ArrayList<CheckBox>();
        orgTags = new ArrayList<>();
        userTags = new ArrayList<>();
        refreshParams();

    }
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the offset, limit and selection buttons refresh tvParams
        // afterwards, while the add and delete buttons change only the grids.
        int i = v.getId();
        if (i == R.id.btn_add_tag) {
            addTag();

        } else if (i == R.id.btn_del_tag) {
            delTag();

        } else if (i == R.id.btn_add_id) {
            addOrgId();

        } else if (i == R.id.btn_del_id) {
            delOrgId();

        } else if (i == R.id.btn_set_offset) {
            setOffset();
            refreshParams();
        } else if (i == R.id.btn_set_limit) {
            setLimit();
            refreshParams();
        } else if (i == R.id.btn_select_org_tags) {
            selectOrgTags();
            refreshParams();
        } else if (i == R.id.btn_select_user_tags) {
            selectUserTags();
            refreshParams();
        } else if (i == R.id.btn_select_org_id) {
            selectOrgId();
            refreshParams();
        } else if (i == R.id.btn_set_url) {
            setUrl();
        } else if (i == R.id.btn_set_method) {
            setMethod();
        }
    }

    private void setMethod() {
        // Trimmed input; blank text restores DEFAULT_METHOD instead of keeping the last value.
        String method = etInputMethod.getText().toString().trim();
        if (method.isEmpty()) {
            Toast.makeText(this, "method为空，使用默认值", Toast.LENGTH_SHORT).show();
            this.method = DEFAULT_METHOD;
        } else {
            this.method = method;
            Toast.makeText(this, "method设置成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUrl() {
        // Trimmed input; blank text restores DEFAULT_URL instead of keeping the last value.
        String url = etInputUrl.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(this, "url为空，使用默认值", Toast.LENGTH_SHORT).show();
            this.url = DEFAULT_URL;
        } else {
            this.url = url;
            Toast.makeText(this, "url设置成功", Toast.LENGTH_SHORT).show();
        }

    }

    private void refreshParams() {
        // Rebuilt in full from the current fields on each call; List.toString gives text such as
        // [5, 9] for orgTags.
        String params = "组织标签： " + orgTags.toString()
                + "\n用户标签： " + userTags.toString()
                + "\n组织id： " + orgId
                + "\noffset: " + offset
                + "\nlimit: " + limit
                + "\nurl: " + url
                + "\nmethod: " + method;
        tvParams.setText(params);
    }

    private void selectOrgId() {
        // Every box is visited even after a match, so when several are checked the last one is
        // written to orgId before the count check. Example: boxes 7 and 8 checked gives count 2,
        // orgId becomes 8 and is then reset to 0.
        int count = 0;
        for (CheckBox cb : idViews) {
            if (cb.isChecked()) {
                count++;
                // The box text came from String.valueOf(long) in refreshGridLayout, so it parses
                // back to the same number.
                orgId = Long.valueOf(cb.getText().toString().trim());
            }
        }
        if (count == 0) {
            Toast.makeText(this, "未选择组织ID", Toast.LENGTH_SHORT).show();
            orgId = 0;
        } else if (count > 1) {
            Toast.makeText(this, "只能选择一个组织ID，请重新选择", Toast.LENGTH_SHORT).show();
            orgId = 0;
        } else {
            Toast.makeText(this, "组织ID选择成功", Toast.LENGTH_SHORT).show();

        }

    }

    private void selectUserTags() {
        int count = 0;
        // Cleared first, so selecting again replaces the old list instead of adding to it, and
        // unchecked boxes drop out.
        userTags.clear();
        for (CheckBox cb : tagViews) {
            if (cb.isChecked()) {
                count++;
                userTags.add(Long.valueOf(cb.getText().toString().trim()));
            }
        }
        if (count == 0) {
            Toast.makeText(this, "未选择用户标签", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "用户标签选择成功", Toast.LENGTH_SHORT).show();

        }
    }

    private void selectOrgTags() {
        int count = 0;
        // Cleared first for the same reason as userTags; both lists may hold the same values
        // because they read one grid.
        orgTags.clear();
        for (CheckBox cb : tagViews) {
            if (cb.isChecked()) {
                count++;
                orgTags.add(Long.valueOf(cb.getText().toString().trim()));
            }
        }
        if (count == 0) {
            Toast.makeText(this, "未选择组织标签", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "组织标签选择成功", Toast.LENGTH_SHORT).show();

        }

    }

    private void setLimit() {
        // Blank input leaves limit unchanged and shows no toast; text that is not an int prints
        // the stack trace and returns before the success toast.
        String limit = etInputLimit.getText().toString().trim();
        if (!limit.isEmpty()) {
            try {
                this.limit = Integer.valueOf(limit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            Toast.makeText(this, "limit设置成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void setOffset() {
        // Blank input changes nothing; input that does not parse as an int leaves offset at its
        // previous value.
        String offset = etInputOffset.getText().toString().trim();
        if (!offset.isEmpty()) {
            Toast.makeText(this, "offset设置成功", Toast.LENGTH_SHORT).show();
            try {
                this.offset = Integer.parseInt(offset);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void delOrgId() {
        String id = etInputId.getText().toString().trim();
        if (!id.isEmpty()) {
            // Empty input and input that is not a number do nothing.
            Long lId = parseNumber(id);
            if (lId == null) {
                return;
            }
            if (ids.contains(lId)) {
                // The index is taken before removal because the grid child and the view list entry
                // are removed by position. Example: ids [5, 9, 12] and deleting 9 gives index 1,
                // so child 1 of glIds and idViews[1] are removed too.
                int index = ids.indexOf(lId);
                // The argument is a Long, so List.remove(Object) removes by value, not the element
                // at that position.
                ids.remove(Long.valueOf(lId));
                removeGridLayoutChild(glIds, index, idViews);
                etInputId.setText("");
                Toast.makeText(this, "ID删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "不存在该ID", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addOrgId() {
        String id = etInputId.getText().toString().trim();
        if (!id.isEmpty()) {
            Long lId = parseNumber(id);
            if (lId == null) {
                return;
            }
            // Duplicates are rejected so each number has one checkbox and indexOf finds its only
            // position.
            if (ids.contains(lId)) {
                Toast.makeText(this, "该标签已经存在", Toast.LENGTH_SHORT).show();
            } else {
                ids.add(lId);
                refreshGridLayout(glIds, lId, idViews);
                etInputId.setText("");
                Toast.makeText(this, "ID添加成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void delTag() {
        String tag = etInputTag.getText().toString().trim();
        if (!tag.isEmpty()) {
            Long lTag = parseNumber(tag);
            if (lTag == null) {
                return;
            }
            if (tags.contains(lTag)) {
                // Same position rule as delOrgId: tags, glTags and tagViews lose the entry at one
                // shared index.
                int index = tags.indexOf(lTag);
                tags.remove(Long.valueOf(lTag));
                removeGridLayoutChild(glTags, index, tagViews);
                etInputTag.setText("");
                Toast.makeText(this, "标签删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "不存在该标签", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addTag() {
        String tag = etInputTag.getText().toString().trim();
        if (!tag.isEmpty()) {
            Long lTag = parseNumber(tag);
            if (lTag == null) {
                return;
            }
            // Rejecting duplicates keeps one box per tag, which the index lookup in delTag relies
            // on.
            if (tags.contains(lTag)) {
                Toast.makeText(this, "该标签已经存在", Toast.LENGTH_SHORT).show();
            } else {
                tags.add(lTag);
                refreshGridLayout(glTags, lTag, tagViews);
                etInputTag.setText("");
                Toast.makeText(this, "标签添加成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The typed number, or null when the input is not a number. */
    private static Long parseNumber(String text) {
        try {
            // Accepts an optional sign and digits within the long range; input such as "12a", or a
            // value past Long.MAX_VALUE, throws and gives null.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void removeGridLayoutChild(GridLayout gl, int index, List<CheckBox> views) {
        // The index must be valid for both gl and views; the child view and the list entry at that
        // position are removed together.
        gl.removeViewAt(index);
        views.remove(index);
    }

    private void refreshGridLayout(GridLayout gl, long text, List<CheckBox> views) {
        // The new box starts unchecked and is appended, so its position equals the index of the
        // value the caller just added to its list.
        CheckBox cb = new CheckBox(this);
        cb.setText(String.valueOf(text));
        cb.setChecked(false);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        // Margins in GridLayout.LayoutParams are in pixels; this spaces the boxes across each row.
        lp.rightMargin = 20;
        cb.setLayoutParams(lp);
        gl.addView(cb);
        views.add(cb);
    }

    /**
     * The dialog is shown on the main thread and the query runs on a new one; the fields are read
     * when the thread runs, not when the button is pressed.
     */
    public void searchNode(View view) {
        showWaitingDialog();
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // When the query succeeds, searchNodeTest sets resultSize before returning, so
                // handler reads the new count when it handles SEARCH_SUCCESS.
                searchNodeTest(orgTags, userTags, offset, limit);
                handler.sendEmptyMessage(SEARCH_SUCCESS);
            }
        }).start();
    }

    public void searchUsers(View view) {
        showWaitingDialog();
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Uses userTags and orgId only; orgTags play no part in this query.
                searchUsersTest(userTags, orgId, offset, limit);
                handler.sendEmptyMessage(SEARCH_SUCCESS);
            }
        }).start();
    }

    public void searchUsersAmount(View view) {
        showWaitingDialog();
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The amount is stored in resultSize, so the same SEARCH_SUCCESS toast shows the
                // total.
                searchUsersAmountTest(userTags, orgId);
                handler.sendEmptyMessage(SEARCH_SUCCESS);
            }
        }).start();
    }

    public void getTagsToken(View view) {
        showWaitingDialog();
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Reads key "token" from the map that getTagsToken returns for the current url
                    // and method fields.
                    final String tagsToken = (String) manager.getTagsToken(url, TagsTestActivity.this.method).get("token");
                    // Success is shown through runOnUiThread instead of handler so the token text
                    // can go into the toast.
                    runOnUiThread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            Toast.makeText(TagsTestActivity.this, "成功，tagsToken: " + tagsToken, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } catch (OrgException | DaoException e) {
                    e.printStackTrace();
                    // Failure goes through handler, which also dismisses the dialog.
                    handler.sendEmptyMessage(GET_TAGS_TOKEN_FAIL);
                }
            }
        }).start();
    }

    public void sync(View v) {
        // Starts the sync delegate from the OrgDagger component on its own thread without the
        // progress dialog, so nothing on screen reports when it ends.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                OrgDagger.instance.getOrgCmp().getSyncDelegate().start();
            }
        }).start();
    }

    private void showWaitingDialog() {
        progressDialog.show();
    }

    public void resync(View view) {
        showWaitingDialog();
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Only an exception is sent from here. The sync's own success or failure comes
                    // through the SyncListener, which is added here if addListener was not used.
                    manager.addObserver(listener);
                    manager.reSyncAllData();
                } catch (OrgException | DaoException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(RESYNC_FAIL);
                }
            }
        }).start();
    }

    public void getSyncStatue(View view) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                int status;
                try {
                    // The status is only logged; nothing is shown on screen.
                    status = manager.getStatus();
                    Log.e("status", "status = " + status);
                } catch (OrgException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to that
     * thread's looper and its toasts and dismiss calls run there.
     */
    Handler handler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Each listed code dismisses the progress dialog; RESYNC_SUCCESS and RESYNC_FAIL come
            // from listener as well as from the catch in resync.
            switch (msg.what) {
                case SEARCH_SUCCESS:
                    Toast.makeText(TagsTestActivity.this, "查询成功，共有" + resultSize + "条数据", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
                case SEARCH_FAIL:
                    Toast.makeText(TagsTestActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
                case GET_TAGS_TOKEN_FAIL:
                    Toast.makeText(TagsTestActivity.this, "获取TagsToken失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
                case GET_TAGS_TOKEN_SUCCESS:
                    Toast.makeText(TagsTestActivity.this, "获取TagsToken成功", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
                case RESYNC_SUCCESS:
                    Toast.makeText(TagsTestActivity.this, "同步成功", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
                case RESYNC_FAIL:
                    Toast.makeText(TagsTestActivity.this, "同步失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Registered by addListener or by resync; it only posts RESYNC codes to handler, so it can be
     * called from any thread.
     */
    private SyncListener listener = new SyncListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess() {
            handler.sendEmptyMessage(RESYNC_SUCCESS);
            Log.e("SQLTest", "SyncListener ------- onSuccess");

        }

        @Override
        public void onError() {
            handler.sendEmptyMessage(RESYNC_FAIL);
            Log.e("SQLTest", "SyncListener ------- onError");
        }
    };

    public void addListener(View view) {
        try {
            manager.addObserver(listener);
            Toast.makeText(this, "监听器添加成功", Toast.LENGTH_SHORT).show();
        } catch (OrgException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets OrgException reach the caller instead of catching it as addListener does.
     */
    public void removeListener(View view) throws OrgException {
        manager.removeObserver(listener);
        Toast.makeText(this, "监听器移除成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Boxes each value into a new list, e.g. getTags(1, 2) gives [1, 2].
     */
    private List<Long> getTags(long... values) {
        ArrayList<Long> arrayList = new ArrayList<Long>();
        for (long l : values) {
            arrayList.add(l);
        }
        return arrayList;
    }

    private void searchNodeTest(List<Long> orgTags, List<Long> userTags, int offset, int limit) {
        try {
            Log.e("SQLTest", "SQLTest 通过标签搜索节点 ========= begin ==========  ");
            // A null or empty result counts as 0.
            List<NodeInfo> nodeList = manager.getOrgNodeList(orgTags, userTags, offset, limit);
            int size = 0;

            if (nodeList != null && !nodeList.isEmpty()) {
                size = nodeList.size();
                for (int i = 0; i < size; i++) {
                    Log.e("SQLTest", "SQLTest 第" + (i + 1) + "   " + nodeList.get(i));
                }
            }
            resultSize = size;
            Log.e("SQLTest", "共有 " + size + " 条数据");
            Log.e("SQLTest", "SQLTest ========= end ==========  ");
        } catch (OrgException | DaoException e) {
            e.printStackTrace();
            // resultSize keeps its previous value when the query throws.
            handler.sendEmptyMessage(SEARCH_FAIL);
        }

    }

    private void searchUsersTest(List<Long> userTags, long orgId, int offset, int limit) {
        try {
            Log.e("SQLTest", "SQLTest 在指定节点下通过标签查找成员查找成员  ========= begin ==========  ");
            // A null or empty list counts as 0, as in searchNodeTest.
            List<UserInfo> userList = manager.getUserList(userTags, orgId, offset, limit);
            int size = 0;
            if (userList != null && !userList.isEmpty()) {
                size = userList.size();
                for (int i = 0; i < size; i++) {
                    Log.e("SQLTest", "SQLTest 第" + (i + 1) + "   " + userList.get(i));
                }
            }
            resultSize = size;
            Log.e("SQLTest", "\n共有 " + size + " 条数据");
            Log.e("SQLTest", "SQLTest ========= end ========== ");
        } catch (OrgException | DaoException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(SEARCH_FAIL);
        }

    }

    private void searchUsersAmountTest(List<Long> userTags, long orgId) {
        try {
            Log.e("SQLTest", "SQLTest 通过标签获取组织下用户总数 ========= begin ==========  ");
            Log.e("SQLTest", "userTags = " + userTags.toString() + ",   orgId = " + orgId);

            // Stores the amount itself, not a list size, in resultSize.
            int result = manager.getOrgUserAmount(userTags, orgId);
            resultSize = result;
            Log.e("SQLTest", "共有 " + result + " 条数据");
            Log.e("SQLTest", "SQLTest ========= end ==========  ");
        } catch (OrgException | DaoException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(SEARCH_FAIL);
        }
    }
}
