// Stand-in for the flower component's interface of the view that a caller adds to its send-flower
// dialog (made by class name): it gets the caller's extra data and the flower count, may stop the
// send (a reason) and gives the extra data to send.
package com.nd.android.flower.additionalview;

import java.util.Map;

public interface IFlowerAdditionalView {

    void setExtendData(String extendData);

    String getExtendData();

    void onFlowerChange(int flowerCount, Map<String, Object> extra);

    /** Null when the flowers may be sent, else why not. */
    String isSendEnable();
}
