// Part of the ele view base stand-in: fills a page's @Restore fields from a bundle (its extras or
// arguments), each from the value under the field's key.
package com.nd.ele.android.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

final class Restores {

    private Restores() {
    }

    static void fill(Object page, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (Class<?> type = page.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                Object value = restore == null ? null : bundle.get(restore.value());
                if (value != null) {
                    field.setAccessible(true);
                    try {
                        field.set(page, value);
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        throw new IllegalStateException("@Restore " + restore.value(), e);
                    }
                }
            }
        }
    }
}
