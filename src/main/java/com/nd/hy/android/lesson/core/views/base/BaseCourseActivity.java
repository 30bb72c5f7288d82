package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

/**
 * Base of the course screens: fills the @Restore fields from the extras, then beforeCreate, the
 * layout, afterCreate.
 */
public abstract class BaseCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restore(getIntent().getExtras());
        beforeCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    private void restore(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (Class<?> type = getClass(); type != BaseCourseActivity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore != null && extras.containsKey(restore.value())) {
                    field.setAccessible(true);
                    try {
                        field.set(this, extras.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    protected abstract int getLayoutId();

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected abstract void afterCreate(Bundle savedInstanceState);
}
