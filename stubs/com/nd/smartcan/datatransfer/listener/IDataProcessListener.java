// Stand-in for the data transfer library's listener: told how a transfer goes, with the caller's
// id of the transferred item.
package com.nd.smartcan.datatransfer.listener;

public interface IDataProcessListener {

    void onNotifyProgress(String action, String id, boolean isDownload, long curPosition, long updateLength);

    void onNotifyPostExecute(String action, String id, boolean isDownload, Object result);

    void onNotifyPostFail(String action, String id, boolean isDownload, Exception e);
}
