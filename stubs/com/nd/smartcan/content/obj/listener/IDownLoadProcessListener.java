// Stand-in for the Content Service's download listener: told on the UI thread how a transfer goes.
package com.nd.smartcan.content.obj.listener;

import java.io.File;

public interface IDownLoadProcessListener {

    void onNotifyProgress(String taskId, long doneSize, long totalSize, float percent);

    void onNotifySuccess(String taskId, File file);

    void onNotifyFail(String taskId, Exception e);
}
