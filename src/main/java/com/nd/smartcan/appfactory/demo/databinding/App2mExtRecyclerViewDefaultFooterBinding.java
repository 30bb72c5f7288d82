/*
 * Binds a layout that declares no variables or observable fields. Every binding hook is therefore
 * empty or returns false, and the class only checks the root view's tag and keeps the root.
 */
package com.nd.smartcan.appfactory.demo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The binding of layout app2m_ext_recycler_view_default_footer (generated form): it binds no variable.
 */
public class App2mExtRecyclerViewDefaultFooterBinding extends ViewDataBinding {

    public App2mExtRecyclerViewDefaultFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, so onFieldChange never gets a field to react to.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with this id exists in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static App2mExtRecyclerViewDefaultFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this layout's tag is accepted. Any other tag, including
        // null, throws.
        if (!"layout/app2m_ext_recycler_view_default_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new App2mExtRecyclerViewDefaultFooterBinding(bindingComponent, view);
    }
}
