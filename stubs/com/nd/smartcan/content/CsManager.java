// Stand-in for the smartcan Content Service manager: the sizes its images are served at.
package com.nd.smartcan.content;

public class CsManager {

    /** An image size, in pixels. */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_640(640);

        private final int mSize;

        CS_FILE_SIZE(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }
}
