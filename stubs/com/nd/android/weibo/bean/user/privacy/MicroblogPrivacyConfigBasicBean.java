// Stand-in for the microblog data library (com.nd.android.weibo): a change to the privacy
// settings.
package com.nd.android.weibo.bean.user.privacy;

import java.io.Serializable;

public class MicroblogPrivacyConfigBasicBean implements Serializable {
}
