// Stand-in for the microblog data library (com.nd.android.weibo): the hidden part of a secret
// microblog.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroBlogCipher implements Serializable {
    private String content;
    private String article;
    private String imageList;
    private String addition;
    private String audioId;
    private String vcrId;
    private String category;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getArticle() { return article; }
    public void setArticle(String article) { this.article = article; }
    public String getImageList() { return imageList; }
    public void setImageList(String imageList) { this.imageList = imageList; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getVcrId() { return vcrId; }
    public void setVcrId(String vcrId) { this.vcrId = vcrId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
