// Stand-in for the smartcan reflection helper: the actual type argument of a class's generic
// superclass.
package com.nd.smartcan.commons.util.language;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectHelper {

    private ReflectHelper() {
    }

    /** The index-th type argument of the class's generic superclass; Object when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenericType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length && args[index] instanceof Class) {
                return (Class<T>) args[index];
            }
        }
        return (Class<T>) Object.class;
    }
}
