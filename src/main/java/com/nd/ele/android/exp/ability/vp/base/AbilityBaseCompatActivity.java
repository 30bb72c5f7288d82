package com.nd.ele.android.exp.ability.vp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.exp.common.utils.RestoreUtil;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayer;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;

/**
 * Base of the ability-test screens: fills the @Restore fields from the extras, shows the layout, then
 * hands on to afterCreate.
 */
public abstract class AbilityBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.restore(this, getIntent().getExtras());
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected ExpDataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }

    protected void showMessage(int msgId) {
        showMessage(getString(msgId));
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
