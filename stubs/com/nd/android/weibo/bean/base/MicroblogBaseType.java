// Stand-in for the microblog data library (com.nd.android.weibo): the base of the library's
// beans.
package com.nd.android.weibo.bean.base;

import java.io.Serializable;

public class MicroblogBaseType implements Serializable {
}
