package com.nd.ele.android.exp.common.utils;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

/**
 * Fills a screen's @Restore fields from its extras or arguments, each under the key it names.
 */
public class RestoreUtil {

    public static void restore(Object target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore != null && bundle.containsKey(restore.value())) {
                    field.setAccessible(true);
                    try {
                        field.set(target, bundle.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
