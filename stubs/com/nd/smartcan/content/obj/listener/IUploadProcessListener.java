// Stand-in for the Content Service's upload listener: told on the UI thread how a transfer goes.
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

public interface IUploadProcessListener {

    void onNotifyProgress(String taskId, long doneSize, long totalSize, float percent);

    void onNotifySuccess(String taskId, Dentry dentry);

    void onNotifyFail(String taskId, Exception e);
}
