/*
 * Shows a full-width popup with a horizontal RecyclerView of document thumbnails plus an add-photo
 * button, and reports clicks through IOnClickListener. The caller supplies the document list, the
 * current document id and a room id, and the room id selects the LiveDocStore that gives each
 * thumbnail's page path. The document whose id equals mCurrentDocId is highlighted and scrolled
 * into view. setDocList and setCurrentDoc do not rebind rows, so notifyDataSetChanged must follow
 * before new data or a moved highlight appears.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.gensee.pdu.PduDoc;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.data.store.LiveDocStore;
import com.nd.hy.android.commons.ui.RoundedImageView;

import java.util.List;

public class DocSelector extends PopupWindow {

    /**
     * Holds the caller's own list, not a copy; it may be null, in which case no items are shown
     * and no scrolling happens.
     */
    private List<PduDoc> mPduDocList;
    private int mCurrentDocId;
    private IOnClickListener mListener;
    private RecyclerView mRvDocList;
    private DocAdapter mAdapter;
    private Context mContext;
    private ImageView mIvAddPhotoBtn;
    private String mRoomId;

    public DocSelector(final Context context, List<PduDoc> pduDocList, int currentDocId, String roomId) {

        this.mContext = context;
        this.mPduDocList = pduDocList;
        this.mCurrentDocId = currentDocId;
        this.mRoomId = roomId;

        init();
    }

    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_live_popup_window_doc_selector, null);
        setContentView(view);
        initViews(view);

        // Focusable plus outside-touchable lets a touch outside the window dismiss it; the empty
        // BitmapDrawable gives it the background that older platform versions require for that.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews(View root) {

        mRvDocList = (RecyclerView) root.findViewById(R.id.rv_doc);
        RecyclerView.LayoutManager layoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvDocList.setLayoutManager(layoutManger);
        mAdapter = new DocAdapter();
        mRvDocList.setAdapter(mAdapter);
        int space = mContext.getResources().getDimensionPixelSize(R.dimen.ele_live_doc_selector_item_space);
        mRvDocList.addItemDecoration(new SpacesItemDecoration(space));
        // Needs mRvDocList to be assigned, so it must stay after the RecyclerView lookup above.
        scrollToCurrentDoc(mCurrentDocId);
        mIvAddPhotoBtn = (ImageView) root.findViewById(R.id.iv_add_photo_btn);
        mIvAddPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddPhotoClick();
                }
            }
        });
    }

    public void setOnClickListener(IOnClickListener listener) {

        this.mListener = listener;
    }

    /**
     * The scroll happens at once, but the highlighted row stays the old one until
     * notifyDataSetChanged rebinds the rows.
     */
    public void setCurrentDoc(int docId) {
        this.mCurrentDocId = docId;
        scrollToCurrentDoc(docId);
    }

    private void scrollToCurrentDoc(int docId) {
        if (mPduDocList == null) {
            return;
        }
        // Linear search by document id: the first match is scrolled to, and an id that is not in
        // the list leaves the scroll position unchanged.
        for (int i = 0; i < mPduDocList.size(); i++) {
            PduDoc pduDoc = mPduDocList.get(i);
            if (pduDoc.getDocId() == docId) {
                mRvDocList.smoothScrollToPosition(i);
                break;
            }
        }
    }

    public void setDocList(List<PduDoc> pduDocList) {
        this.mPduDocList = pduDocList;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    class DocAdapter extends RecyclerView.Adapter<DocAdapter.ViewHolder> {

        @Override
        public DocAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_live_list_item_doc, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DocAdapter.ViewHolder holder, int position) {

            final PduDoc pduDoc = mPduDocList.get(position);
            String path = LiveDocStore.instance(mRoomId).getPagePath(pduDoc.getDocId());
            Glide.with(mContext).load(path).into(holder.mIvDoc);
            // The mask background's level is 0 for the current document and 1 for all others; the
            // drawable decides how each level looks.
            if (pduDoc.getDocId() == mCurrentDocId) {
                holder.mFlMask.getBackground().setLevel(0);
            } else {
                holder.mFlMask.getBackground().setLevel(1);
            }
            // Listeners are reattached on every bind so that a recycled holder reports the
            // document now shown in it, not the one it held before.
            holder.mFlMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(pduDoc);
                    }
                }
            });
            holder.mIvCloseDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCloseDocClick(pduDoc);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPduDocList == null ? 0 : mPduDocList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            FrameLayout mFlMask;
            RoundedImageView mIvDoc;
            ImageView mIvCloseDoc;

            public ViewHolder(View itemView) {
                super(itemView);
                mFlMask = (FrameLayout) itemView.findViewById(R.id.fl_mask);
                mIvDoc = (RoundedImageView) itemView.findViewById(R.id.riv_doc);
                mIvCloseDoc = (ImageView) itemView.findViewById(R.id.iv_close_doc);
            }
        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Adds space to the left of every item except adapter position 0, so gaps appear only
            // between thumbnails: with space 8 px, items 1, 2 and 3 each get an 8 px left offset
            // and item 0 gets none.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = space;
            }
        }
    }

    /**
     * Callbacks for the popup, each skipped while no listener is set; the close and item callbacks
     * receive the PduDoc bound to the clicked row.
     */
    public interface IOnClickListener {

        void onAddPhotoClick();

        void onCloseDocClick(PduDoc pduDoc);

        void onItemClick(PduDoc pduDoc);
    }

}
