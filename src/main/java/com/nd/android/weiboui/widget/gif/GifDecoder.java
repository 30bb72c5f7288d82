package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a GIF (87a/89a) into its frames, each drawn over the previous ones as the frames'
 * disposal says. read() answers STATUS_OK (0), STATUS_FORMAT_ERROR (1) or STATUS_OPEN_ERROR (2);
 * a callback, if set, gets each frame as it is decoded with the delay of the frame before it;
 * quit() stops a read between frames.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_CODES = 4096;

    /** Told of each frame as it is decoded. */
    public interface BitmapDecodeCallback {
        void onDecoded(Bitmap bitmap, int lastDelay);
    }

    private InputStream mIn;
    private BitmapDecodeCallback mCallback;
    /**
     * Volatile so that a quit() from another thread is seen by the reading loop.
     */
    private volatile boolean mQuit;
    private Vector<GifFrame> mFrames;
    private int mWidth;
    private int mHeight;
    private int[] mGlobalColors;
    private int mBackgroundIndex;
    private int[] mCanvas;
    private int[] mSaved;
    private int mDelay;
    private int mLastDelay;
    private int mDisposal;
    private boolean mTransparent;
    private int mTransparentIndex;
    private int mLastDisposal;
    private int[] mLastRect;

    public void setBitmapDecodeCallback(BitmapDecodeCallback callback) {
        mCallback = callback;
    }

    public void quit() {
        mQuit = true;
    }

    public Vector<GifFrame> getFrames() {
        return mFrames;
    }

    public int read(InputStream in) {
        if (in == null) {
            return STATUS_OPEN_ERROR;
        }
        // Buffered because every field is read one byte at a time.
        mIn = in instanceof BufferedInputStream ? in : new BufferedInputStream(in);
        mFrames = new Vector<GifFrame>();
        mLastDelay = 0;
        mLastDisposal = 0;
        mLastRect = null;
        try {
            int status = readHeader() ? readContents() : STATUS_FORMAT_ERROR;
            // A well-formed file with no image counts as a format error.
            return mFrames.isEmpty() && status == STATUS_OK ? STATUS_FORMAT_ERROR : status;
        } catch (IOException e) {
            // This includes an early end of the stream; frames decoded until then stay in
            // getFrames().
            return STATUS_FORMAT_ERROR;
        } finally {
            try {
                // The caller's stream is always closed, on error as well.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private boolean readHeader() throws IOException {
        StringBuilder id = new StringBuilder();
        // The signature is "GIF87a" or "GIF89a"; only "GIF" is checked.
        for (int i = 0; i < 6; i++) {
            id.append((char) readByte());
        }
        if (!id.toString().startsWith("GIF")) {
            return false;
        }
        mWidth = readShort();
        mHeight = readShort();
        int packed = readByte();
        mBackgroundIndex = readByte();
        // The pixel aspect ratio byte, which is skipped.
        readByte();
        // 2 << n entries: n = 7 gives 256.
        mGlobalColors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : null;
        // Row-major ARGB, so pixel (x, y) sits at y * width + x.
        mCanvas = new int[mWidth * mHeight];
        return mWidth > 0 && mHeight > 0;
    }

    private int readContents() throws IOException {
        // quit() is checked between blocks and returns STATUS_OK with the frames decoded so far.
        while (!mQuit) {
            // Block introducers: 0x2C is an image, 0x21 an extension, 0x3B the trailer.
            int code = readByte();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                if (readByte() == 0xF9) {
                    // The graphics control block's size byte.
                    readByte();
                    int packed = readByte();
                    // Bits 2 to 4: 2 restores the frame's area to the background, 3 restores the
                    // canvas as it was before the frame.
                    mDisposal = (packed >> 2) & 7;
                    mTransparent = (packed & 1) != 0;
                    // In hundredths of a second: 10 gives 100 ms.
                    mDelay = readShort() * 10;
                    mTransparentIndex = readByte();
                    // The block terminator.
                    readByte();
                } else {
                    // Comment, application and text extensions are skipped sub-block by sub-block.
                    skipBlocks();
                }
            } else if (code == 0x3B) {
                break;
            } else {
                return STATUS_FORMAT_ERROR;
            }
        }
        return STATUS_OK;
    }

    private void readImage() throws IOException {
        int x = readShort();
        int y = readShort();
        int w = readShort();
        int h = readShort();
        int packed = readByte();
        int[] colors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : mGlobalColors;
        boolean interlaced = (packed & 0x40) != 0;
        if (colors == null) {
            throw new IOException("no colour table");
        }
        // Read before the disposal step, as the image data follows the descriptor in the stream.
        byte[] indices = decodeLzw(w * h);

        // What the frame before asked to leave behind.
        if (mLastRect != null && mLastDisposal == 2) {
            fill(mLastRect, mTransparent ? 0 : background());
        } else if (mLastDisposal == 3 && mSaved != null) {
            System.arraycopy(mSaved, 0, mCanvas, 0, mCanvas.length);
        }
        if (mDisposal == 3) {
            // Copied before drawing, so the next frame can restore the canvas as it was.
            mSaved = mCanvas.clone();
        }
        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, every 2nd from 1.
        int pass = 0;
        int step = interlaced ? 8 : 1;
        int line = 0;
        for (int row = 0; row < h; row++) {
            int dy = y + line;
            if (dy < mHeight) {
                // Pixels beyond the logical screen are dropped.
                for (int col = 0; col < w && x + col < mWidth; col++) {
                    int index = indices[row * w + col] & 0xff;
                    // A transparent index, or one past the table, leaves the pixel from before.
                    if (!(mTransparent && index == mTransparentIndex) && index < colors.length) {
                        mCanvas[dy * mWidth + x + col] = colors[index];
                    }
                }
            }
            line += step;
            // A loop, since a short image can finish several passes at once. With h = 2, after row
            // 0 the line goes 8, then 4, then 2, then 1.
            while (interlaced && line >= h && pass < 3) {
                pass++;
                line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
            }
        }
        // The whole canvas as it now stands; the bitmap takes a copy, so later frames do not
        // change it.
        Bitmap bitmap = Bitmap.createBitmap(mCanvas, mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mFrames.add(new GifFrame(bitmap, mDelay));
        if (mCallback != null) {
            // The delay passed is the previous frame's, the wait before this one shows; it is 0
            // for the first frame.
            mCallback.onDecoded(bitmap, mLastDelay);
        }
        mLastDelay = mDelay;
        mLastDisposal = mDisposal;
        mLastRect = new int[]{x, y, w, h};
        // Reset, so a frame with no control block has no delay, no disposal and no transparency.
        mDisposal = 0;
        mTransparent = false;
        mDelay = 0;
    }

    private int background() {
        // 0 when there is no global table or the index lies past it.
        return mGlobalColors != null && mBackgroundIndex < mGlobalColors.length ? mGlobalColors[mBackgroundIndex] : 0;
    }

    private void fill(int[] rect, int color) {
        // The rectangle is clipped to the screen.
        for (int row = rect[1]; row < rect[1] + rect[3] && row < mHeight; row++) {
            for (int col = rect[0]; col < rect[0] + rect[2] && col < mWidth; col++) {
                mCanvas[row * mWidth + col] = color;
            }
        }
    }

    /** The colour indices of the image, read from its LZW-coded data blocks. */
    private byte[] decodeLzw(int count) throws IOException {
        byte[] out = new byte[count];
        int minSize = readByte();
        // With minSize 8: clear is 256, end is 257, the first free code is 258, and codes start at
        // 9 bits.
        int clear = 1 << minSize;
        int end = clear + 1;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        // One slot more for the extra first character pushed when a code is not yet in the table.
        byte[] stack = new byte[MAX_CODES + 1];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int available = clear + 2;
        int codeSize = minSize + 1;
        int oldCode = -1;
        int first = 0;
        int bits = 0;
        int datum = 0;
        int written = 0;
        int blockLeft = 0;
        boolean done = false;
        boolean terminated = false;
        while (!done) {
            if (blockLeft == 0) {
                blockLeft = readByte();
                if (blockLeft == 0) {
                    terminated = true;
                    break;
                }
            }
            // Codes are packed low bit first; each new byte goes above the bits left over.
            datum |= readByte() << bits;
            bits += 8;
            blockLeft--;
            while (bits >= codeSize) {
                int code = datum & ((1 << codeSize) - 1);
                datum >>= codeSize;
                bits -= codeSize;
                // A clear code empties the table and resets the code width.
                if (code == clear) {
                    codeSize = minSize + 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (code == end) {
                    done = true;
                    break;
                }
                // The first code after a clear is a single index, with no prefix to join to.
                if (oldCode == -1) {
                    if (written < count) {
                        out[written++] = suffix[code];
                    }
                    oldCode = first = code;
                    continue;
                }
                int top = 0;
                int in = code;
                // A code not yet in the table stands for the previous string plus its own first
                // character.
                if (code >= available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // Once 4096 codes exist, no more are added and the width stays at 12 bits.
                if (available < MAX_CODES) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    // The width grows when the next free code reaches a power of two: 512 gives 10
                    // bits.
                    if ((available & ((1 << codeSize) - 1)) == 0 && available < MAX_CODES) {
                        codeSize++;
                    }
                }
                oldCode = in;
                // The stack holds the string in reverse. Output stops at count; indices not
                // written stay 0.
                while (top > 0 && written < count) {
                    out[written++] = stack[--top];
                }
            }
        }
        // An end code can come before the data blocks end. The rest is skipped so the next read
        // starts at a block introducer.
        if (!terminated) {
            skip(blockLeft);
            skipBlocks();
        }
        return out;
    }

    private int[] readColors(int count) throws IOException {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // An RGB triple as opaque ARGB.
            colors[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return colors;
    }

    private void skipBlocks() throws IOException {
        int size;
        while ((size = readByte()) > 0) {
            skip(size);
        }
    }

    private void skip(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            readByte();
        }
    }

    private int readShort() throws IOException {
        // Little-endian.
        return readByte() | (readByte() << 8);
    }

    private int readByte() throws IOException {
        int b = mIn.read();
        if (b < 0) {
            // The end of the stream becomes an IOException, which read() reports as a format
            // error.
            throw new IOException("end of GIF");
        }
        return b;
    }
}
