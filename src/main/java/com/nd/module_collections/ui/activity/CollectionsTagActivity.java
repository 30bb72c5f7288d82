/*
 * Keeps a checklist of tags, one CheckBox per tag, and each box carries its tag string as its view
 * tag so that findViewWithTag can find it and duplicates are skipped. onCreate adds the
 * favourite's own tags first, checked, and only then asks the presenter for the user's tags, which
 * come back through showTags and are appended unchecked. Done compares the checked boxes with the
 * favourite's original tags and hands the presenter two sets, one to add and one to delete. The
 * presenter then drives the TagView callbacks: the progress dialog, errors, and finishEdit, which
 * returns the checked tags.
 */
package com.nd.module_collections.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.basic.CollectionsAbstractActivity;
import com.nd.module_collections.ui.presenter.TagContract;
import com.nd.module_collections.ui.tag.TagPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The tag editor of a favourite (the "favorite" extra): all the user's tags, those of the favourite
 * checked; a new one is typed in and added. Done saves the changes and answers RESULT_OK with the
 * favourite's tags ("tags"). Without a favourite it shows the user's tags.
 */
public class CollectionsTagActivity extends CollectionsAbstractActivity implements TagContract.TagView {

    private TagPresenter mPresenter;
    private Favorite mFavorite;
    private LinearLayout mTags;
    private EditText mNewTag;
    /**
     * Tags typed in on this screen, in typed order; a tag that already had a box is not recorded.
     */
    private final ArrayList<String> mTyped = new ArrayList<String>();
    /**
     * Non-null only while a dialog is up; hideProgress nulls it again.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_tag);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.collections_tag_title);
        mTags = (LinearLayout) findViewById(R.id.ll_collections_tags);
        mNewTag = (EditText) findViewById(R.id.et_collections_tag);
        findViewById(R.id.tv_collections_tag_add).setOnClickListener(v -> addTypedTag());
        // With no favourite, no box starts checked and Done just finishes.
        mFavorite = getIntent().getParcelableExtra("favorite");
        if (mFavorite != null && mFavorite.tags != null) {
            for (String tag : mFavorite.tags) {
                addTag(tag, true);
            }
        }
        // Created after the favourite's boxes exist, so showTags skips those tags and they stay
        // checked instead of being added a second time unchecked.
        mPresenter = new TagPresenter(this);
        mPresenter.loadTags();
    }

    @Override
    protected void onDestroy() {
        // Any dialog still shown is dismissed before the window goes away.
        mPresenter.unsubscribe();
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collections_tag_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_done) {
            save();
        }
        // Every item is reported as handled, even one that neither branch matches.
        return true;
    }

    private void addTypedTag() {
        // Example: "  work " becomes "work". Blank input returns before the field is cleared, so
        // any typed spaces stay in it.
        String tag = mNewTag.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        mNewTag.setText("");
        // A tag that is already listed only gets its box checked; no second box is made and mTyped
        // is left unchanged.
        CheckBox existing = (CheckBox) mTags.findViewWithTag(tag);
        if (existing != null) {
            existing.setChecked(true);
            return;
        }
        mTyped.add(tag);
        addTag(tag, true);
    }

    private void addTag(String tag, boolean checked) {
        CheckBox box = new CheckBox(this);
        box.setText(tag);
        // The view tag equals the text; checkedTags reads it back and the findViewWithTag lookups
        // match on it.
        box.setTag(tag);
        box.setChecked(checked);
        mTags.addView(box);
    }

    private ArrayList<String> checkedTags() {
        ArrayList<String> checked = new ArrayList<String>();
        for (int i = 0; i < mTags.getChildCount(); i++) {
            // The cast relies on every child of mTags having been made by addTag.
            CheckBox box = (CheckBox) mTags.getChildAt(i);
            if (box.isChecked()) {
                checked.add((String) box.getTag());
            }
        }
        return checked;
    }

    private void save() {
        if (mFavorite == null) {
            finish();
            return;
        }
        // Example: original tags {a, b} with b and c checked gives add {c} and delete {a}.
        HashSet<String> add = new HashSet<String>(checkedTags());
        HashSet<String> delete = new HashSet<String>();
        // If the favourite had no tags, every checked tag is added and nothing is deleted.
        if (mFavorite.tags != null) {
            add.removeAll(mFavorite.tags);
            delete.addAll(mFavorite.tags);
            delete.removeAll(checkedTags());
        }
        // With no change there is no editTags call and no RESULT_OK, so the caller sees the
        // default cancelled result.
        if (add.isEmpty() && delete.isEmpty()) {
            finish();
        } else {
            mPresenter.editTags(mFavorite.getFavId(), add, delete);
        }
    }

    @Override
    public void showProgress(int messageRes) {
        mProgress = ProgressDialog.show(this, null, getString(messageRes));
    }

    @Override
    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishEdit() {
        // The checked tags come in the order their boxes were added: the favourite's own first,
        // then typed and loaded ones as they arrived.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("tags", checkedTags()));
        finish();
    }

    @Override
    public Object getExtTag() {
        // Returns the list field itself, so tags typed later also show in it.
        return mTyped;
    }

    @Override
    public void showTags(List<String> tags) {
        for (String tag : tags) {
            // Tags already on screen keep their box and its checked state.
            if (mTags.findViewWithTag(tag) == null) {
                addTag(tag, false);
            }
        }
    }
}
