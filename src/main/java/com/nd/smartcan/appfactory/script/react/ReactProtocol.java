/*
 * goPageWithReturn only starts the host activity and returns no result map. These protocols give
 * no page to embed and do not open pages for a result.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The react:// and plugin:// protocols: their pages open in the React host (ReactContainActivity),
 * a react:// page with its bundle already named, a plugin:// page resolved by the host.
 */
public class ReactProtocol implements IResourceProtocol {

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        // Any valid PageUri is accepted, whatever its protocol.
        return pageUri != null && pageUri.isValid();
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, ReactContainActivity.class);
        if ("react".equals(pageUri.getProtocol())) {
            intent.putExtras(new ReactUri(pageUri).getBundle(context));
        } else {
            intent.putExtra(ReactUri.INTENT_KEY_PROTOCOL_URL, pageUri.getPageUrl());
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
        // The message matches none of GoPageReturn's messages, so the map gets only the message
        // and no code.
        return ApfConstant.getGoPageResult(new HashMap<String, String>(), "This method is not implemented");
    }
}
