/*
 * The public fields are filled by Jackson, which skips unknown keys on this class, ContentBean and
 * FileBean. The getters only return the fields as stored. ContentBean.setTitle is the only setter,
 * though every field is public and can be changed directly. The nested bean classes map the image,
 * audio, video, file and capture objects of the JSON content.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/**
 * A favourite to add as another module sends it in JSON (the "message" of the save events): its
 * type, content, the source it comes from, tags, and how the tag view shows it. The files of the
 * content are named by md5, local path or dentry id, and uploaded when the favourite is added.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionsEvent {
    public String content_type;
    public ContentBean content;
    public String icon;
    public String title;
    /**
     * Stays null when the key is absent from the JSON.
     */
    public List<String> tags;
    public String score;
    public String source;
    public String source_id;
    public String source_uid;
    /**
     * The getter returns this same array, so changes made through it show here.
     */
    public long[] catalog_ids;
    /**
     * Holds 0 when the JSON leaves it out, since it is a primitive int.
     */
    public int margintop;
    /**
     * Holds false when the JSON leaves it out.
     */
    public boolean tagview_enable;

    public String getContent_type() {
        return content_type;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_uid() {
        return source_uid;
    }

    public long[] getCatalog_ids() {
        return catalog_ids;
    }

    public int getMargintop() {
        return margintop;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContentBean {
        public String title;
        public String mime;
        /**
         * Unlike the long and int fields of Content, size, dura, width and height arrive here as
         * strings, so anything copying them across has to parse them.
         */
        public String size;
        public String dura;
        public String width;
        public String height;
        public String alt;
        public String text;
        public String rich_text;
        public String link;
        public String link_web;
        /**
         * A raw Map, so its values are whatever Jackson makes of the JSON object: strings,
         * numbers, booleans, nested maps or lists.
         */
        public Map extra_data;
        public ImageBean image;
        public AudioBean audio;
        public VideoBean video;
        public FileBean file;
        public CaptureBean capture;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMime() {
            return mime;
        }

        public String getSize() {
            return size;
        }

        public String getDura() {
            return dura;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getAlt() {
            return alt;
        }

        public String getText() {
            return text;
        }

        public String getRich_text() {
            return rich_text;
        }

        public String getLink() {
            return link;
        }

        public String getLink_web() {
            return link_web;
        }

        public Map getExtra_data() {
            return extra_data;
        }

        public ImageBean getImage() {
            return image;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public VideoBean getVideo() {
            return video;
        }

        public FileBean getFile() {
            return file;
        }

        public CaptureBean getCapture() {
            return capture;
        }

        /** A file of the content, named by its md5, its local path or its dentry id. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class FileBean {
            public String md5;
            public String local_path;
            public String dentryid;

            public String getMd5() {
                return md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public String getDentryid() {
                return dentryid;
            }
        }

        /**
         * ImageBean, AudioBean and VideoBean add nothing to FileBean; they exist only so each
         * content field has its own declared type.
         */
        public static class ImageBean extends FileBean {
        }

        public static class AudioBean extends FileBean {
        }

        public static class VideoBean extends FileBean {
        }

        /** The cover picture of a video, with its type, dimensions, size and alt. */
        public static class CaptureBean extends FileBean {
            /**
             * These cover details are also strings, as in ContentBean, not the numbers Capture
             * holds.
             */
            public String mime;
            public String width;
            public String height;
            public String size;
            public String alt;

            public String getMime() {
                return mime;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getSize() {
                return size;
            }

            public String getAlt() {
                return alt;
            }
        }
    }
}
