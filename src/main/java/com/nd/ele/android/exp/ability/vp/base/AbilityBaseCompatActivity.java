package com.nd.ele.android.exp.ability.vp.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayer;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * Base of the ability-test screens: the ele base fills the @Restore fields from the extras; this
 * shows the layout, then the base hands on to afterCreate.
 */
public abstract class AbilityBaseCompatActivity extends BaseEleCompatActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The layout is set here, so findView works by the time afterCreate runs. Subclasses only
        // supply getLayoutId.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected View findView(int id) {
        return findViewById(id);
    }

    protected ExpDataLayer getDataLayer() {
        // All screens share the one data layer held by ExpDataLayerHelper, so the exam client is
        // built once.
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }

    protected void showMessage(int msgId) {
        // Resolves the string resource, then shows it as a short toast.
        showMessage(getString(msgId));
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
