// Stand-in for the maker's recycler view extension (top-level widgets.RecyclerView package): an
// adapter of the subclass's items followed, while more can load, by a "loading" footer, or by a
// "no more" footer when all are loaded.
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    protected final Context mContext;
    private int mFooterText;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    /** A "loading" footer after the items. */
    public void addDefaultFooterView() {
        mFooterText = R.string.recyclerview_loading_more;
        notifyDataSetChanged();
    }

    /** The footer says all are loaded. */
    public void setFinishFooterView() {
        mFooterText = R.string.recyclerview_no_more;
        notifyDataSetChanged();
    }

    public void removeDefaultFooterView() {
        if (mFooterText == R.string.recyclerview_loading_more) {
            mFooterText = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + (mFooterText != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getRealItemCount() ? getRealItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getRealItemCount()) {
            onBindRealViewHolder((VH) holder, position);
        } else {
            ((TextView) holder.itemView).setText(mFooterText);
        }
    }
}
