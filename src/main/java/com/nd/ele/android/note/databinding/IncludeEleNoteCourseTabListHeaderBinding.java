/*
 * Binding of the course tab list's header include. It has no variables or observed fields, so
 * every update hook does nothing and reports nothing pending. The constructor records the binding
 * on the root view through the root tag.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The binding of layout include_ele_note_course_tab_list_header (generated form): it binds no variable.
 */
public class IncludeEleNoteCourseTabListHeaderBinding extends ViewDataBinding {

    public IncludeEleNoteCourseTabListHeaderBinding(DataBindingComponent bindingComponent, View root) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static IncludeEleNoteCourseTabListHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checks that the view carries the tag the layout compiler gave this include's root; a
        // view that is untagged or carries another tag makes bind throw.
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }
}
