// Stand-in for the microblog data library (com.nd.android.weibo): the user's upload session and
// folder on the content service.
package com.nd.android.weibo.bean.user;

import java.io.Serializable;

public class MicroblogImageSession implements Serializable {
    private String session;
    private String path;

    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
