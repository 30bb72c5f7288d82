// Stand-in for the maker's RBAC library: marks a method before which the permissions of these
// components are fetched afresh (by RbacAspect, through the woven call).
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacUpdate {
    String[] componentIds();
}
