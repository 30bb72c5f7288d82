// Stand-in for the maker's RBAC (role-based access) aspect. The woven code (the ajc$ calls and
// $AjcClosure classes) hands each @RbacCheck method to it. Its permission server can't be had, so
// it grants every code unless the code is denied: by the component's setting "rbac_denied_codes"
// (codes, comma-separated, in app_factory.json) or by a test's own setDenied call. A denied method
// does not run (it gives null, 0 or false) and a toast says so. Refreshing (@RbacUpdate) has
// nothing to fetch, so the method just runs.
package com.nd.social.rbac.aspect;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RbacAspect {

    private static final RbacAspect sInstance = new RbacAspect();

    private final Set<String> mDenied = new HashSet<>();

    public static RbacAspect aspectOf() {
        return sInstance;
    }

    /** Denies (or grants again) a permission code, for a test. */
    public synchronized void setDenied(String code, boolean denied) {
        if (denied) {
            mDenied.add(code);
        } else {
            mDenied.remove(code);
        }
    }

    public Object checkRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = method(joinPoint);
        RbacCheck check = method == null ? null : method.getAnnotation(RbacCheck.class);
        return check == null ? joinPoint.proceed() : proceedIfGranted(joinPoint, check.componentId(), check.code());
    }

    public Object checkRbacAsyn(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = method(joinPoint);
        RbacCheckAsyn check = method == null ? null : method.getAnnotation(RbacCheckAsyn.class);
        return check == null ? joinPoint.proceed() : proceedIfGranted(joinPoint, check.componentId(), check.code());
    }

    public Object updateRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    private static Method method(ProceedingJoinPoint joinPoint) {
        return joinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) joinPoint.getSignature()).getMethod() : null;
    }

    private Object proceedIfGranted(ProceedingJoinPoint joinPoint, String componentId, String code) throws Throwable {
        if (isGranted(componentId, code)) {
            return joinPoint.proceed();
        }
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, R.string.rbac_no_permission, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /** Whether the permission code is granted to the user in the component. */
    public synchronized boolean isGranted(String componentId, String code) {
        if (mDenied.contains(code)) {
            return false;
        }
        IConfigBean config = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        String denied = config == null ? "" : config.getProperty("rbac_denied_codes", "");
        return !Arrays.asList(denied.split("\\s*,\\s*")).contains(code);
    }
}
