// Stand-in for the Monet image loader (no registry serves it): hands each load on to Glide 3.7,
// and finds a loaded image's original in Glide's disk cache.
package com.zen.android.monet.wrapper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class Monet {

    private final Context mContext;

    private Monet(Context context) {
        mContext = context;
    }

    public static Monet with(Context context) {
        return new Monet(context);
    }

    public static Monet get(Context context) {
        return new Monet(context.getApplicationContext());
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(mContext, url);
    }

    public Disk disk() {
        return new Disk();
    }

    public final class Disk {

        /** The cached original of the image at this address; empty when it was not loaded yet. Blocks. */
        public List<File> findFiles(String url) {
            try {
                File file = Glide.with(mContext).using(new CacheOnlyLoader()).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                return Collections.singletonList(file);
            } catch (InterruptedException | ExecutionException e) {
                return Collections.emptyList();
            }
        }
    }

    /** Fetches nothing: Glide finds the image under its address in the disk cache, or fails. */
    private static final class CacheOnlyLoader implements StreamModelLoader<String> {

        @Override
        public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
            return new DataFetcher<InputStream>() {
                @Override
                public InputStream loadData(Priority priority) throws IOException {
                    throw new IOException("not in the disk cache: " + url);
                }

                @Override
                public void cleanup() {
                }

                @Override
                public String getId() {
                    return url;
                }

                @Override
                public void cancel() {
                }
            };
        }
    }
}
