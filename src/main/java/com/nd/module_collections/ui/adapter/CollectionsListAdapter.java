/*
 * Shows a list of Favorite records in a RecyclerView, one row view per record, with the row class
 * picked from the record's content_type string. getItemViewType turns a position into one of the
 * viewType codes through ContentType.getTypeByString, and onCreateViewHolder turns that code back
 * into a ListItemBase subclass, so the two switches must stay in step. onBindViewHolder attaches
 * the click and long-click listeners, then hands the record, a last-row flag and the shared
 * editMode flag to the row through ICollectionListItem.setData. enterEditMode and exitEditMode
 * flip editMode and redraw every row.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.ListItem.ICollectionListItem;
import com.nd.module_collections.ui.widget.ListItem.ListItemAudio;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.module_collections.ui.widget.ListItem.ListItemFile;
import com.nd.module_collections.ui.widget.ListItem.ListItemImage;
import com.nd.module_collections.ui.widget.ListItem.ListItemLink;
import com.nd.module_collections.ui.widget.ListItem.ListItemRichText;
import com.nd.module_collections.ui.widget.ListItem.ListItemText;
import com.nd.module_collections.ui.widget.ListItem.ListItemUnknown;
import com.nd.module_collections.ui.widget.ListItem.ListItemVideo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 收藏列表页面，使用到的adapter
 */
public class CollectionsListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and read back by createItemView. Each must be
     * distinct, because RecyclerView pools recycled rows by view type and would otherwise hand a
     * row of one class to a record of another. viewTypeDefault has no case of its own in
     * createItemView and falls through to a text row.
     */
    private final int viewTypeDefault = 10000;
    private final int viewTypeLink =10001;
    private final int viewTypeImage =10002;
    private final int viewTypeAudio =10003;
    private final int viewTypeVideo =10004;
    private final int viewTypeFile =10005;
    private final int viewTypeText =10006;
    private final int viewTypeRichText =10007;
    private final int viewTypeUnknown =10008;
    private Context context;
    private List<Favorite> favorites;
    private String tag = CollectionsListAdapter.class.getSimpleName();
    public boolean editMode;

    public CollectionsListAdapter(Context context, List<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a fresh row for a view type code. Any code without a case, including viewTypeDefault
     * (10000), gets a ListItemText, so a null record still renders as a text row.
     */
    private View createItemView(int viewType) {
        ListItemBase listItemView;
        switch (viewType) {
            case viewTypeLink:
                listItemView = new ListItemLink(context);
                break;
            case viewTypeImage:
                listItemView = new ListItemImage(context);
                break;
            case viewTypeAudio:
                listItemView = new ListItemAudio(context);
                break;
            case viewTypeVideo:
                listItemView = new ListItemVideo(context);
                break;
            case viewTypeFile:
                listItemView = new ListItemFile(context);
                break;
            case viewTypeText:
                listItemView = new ListItemText(context);
                break;
            case viewTypeRichText:
                listItemView = new ListItemRichText(context);
                break;
            case viewTypeUnknown:
                listItemView = new ListItemUnknown(context);
                break;
            default:
                listItemView = new ListItemText(context);
                break;
        }
        return listItemView;
    }

    /**
     * Maps the record at position to a view type code. A null list or a null entry gives
     * viewTypeDefault. Otherwise the content_type string is parsed by ContentType.getTypeByString
     * and matched: a record parsed as IMAGE yields 10002, which createItemView turns into a
     * ListItemImage.
     */
    private int getItemType(int position) {
        if (favorites == null || favorites.get(position) == null) {
            return viewTypeDefault;
        }
        ContentType contentType = ContentType.getTypeByString(favorites.get(position).content_type);
        int itemType = viewTypeDefault;
        switch (contentType) {
            case TEXT:
                itemType = viewTypeText;
                break;
            case LINK:
                itemType = viewTypeLink;
                break;
            case IMAGE:
                itemType = viewTypeImage;
                break;
            case AUDIO:
                itemType = viewTypeAudio;
                break;
            case VIDEO:
                itemType = viewTypeVideo;
                break;
            case FILE:
                itemType = viewTypeFile;
                break;
            case RICHTEXT:
                itemType = viewTypeRichText;
                break;
            case UNKNOWN:
                itemType = viewTypeUnknown;
                break;
            default:
                break;
        }
        return itemType;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Puts every row into edit mode. notifyDataSetChanged makes RecyclerView rebind all visible
     * rows, so each setData call sees the new flag.
     */
    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        itemLongClickListener = l;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller must call a notify
     * method afterwards for the rows to change.
     */
    public void setFavorites(List<Favorite> favorites) {
        this.favorites = favorites;
    }


    /**
     * Reverse of enterEditMode; the full rebind is what clears edit mode from rows already on
     * screen.
     */
    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public List<Favorite> getFavorites() {
        return favorites;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders always come from onCreateViewHolder, so this cast to ItemViewHolder holds.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Each bind replaces the listener on the row view, so the position it reports is the one
        // from this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, v);
                }
            });
        }
        if (itemLongClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    // The listener receives the bound position and the pressed row view.
                    itemLongClickListener.onItemLongClick(position, v);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire on release.
                    return true;
                }
            });
        }

        // Only row views that implement ICollectionListItem receive data; the instanceof check
        // guards the cast.
        if (itemHolder.itemView != null && itemHolder.itemView instanceof ICollectionListItem) {
            ICollectionListItem listItem = (ICollectionListItem) itemHolder.itemView;
            // The second argument is false only for the last row: with 5 favorites, position 4
            // gets false and positions 0 to 3 get true.
            listItem.setData(favorites.get(position), position != (getItemCount() - 1), editMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        // viewGroup is not used; the row is built from the context given to the constructor.
        return new ItemViewHolder(createItemView(viewType));
    }

    /**
     * Holder with no fields of its own; the row view is reached through itemView.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
