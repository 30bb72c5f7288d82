// Stand-in for the smartcan frame's annotation of the methods that a JS module offers to pages:
// public (INativeContext, JSONObject) methods. A sync method runs on the page's calling thread and its
// answer is the call's result; any other runs on the UI thread and answers through the callback.
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {

    boolean sync() default true;
}
