/*
 * Feeds a list of Favorite records to a BaseAdapter-driven list view, building one row per record
 * according to its parsed content_type. getView reuses the convertView when one is given and
 * otherwise creates a row through createItem. It then clears the record's isChecked flag and calls
 * setData with fixed flags. getItemViewType maps each ContentType to a small integer, so the list
 * keeps a separate recycle pool for each row class.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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

public class FavoriteListAdapter extends BaseAdapter {

    public boolean editMode;

    private Context context;
    private List<Favorite> favorites;

    public FavoriteListAdapter(Context context, List<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
        editMode = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new row for the record's parsed content type. Any type without a case becomes a
     * ListItemText, the same as TEXT.
     */
    private ICollectionListItem createItem(Favorite f) {
        ContentType ct = ContentType.getTypeByString(f.content_type);
        ListItemBase listItemView;
        switch (ct) {
            case TEXT:
                listItemView = new ListItemText(context);
                break;
            case LINK:
                listItemView = new ListItemLink(context);
                break;
            case IMAGE:
                listItemView = new ListItemImage(context);
                break;
            case AUDIO:
                listItemView = new ListItemAudio(context);
                break;
            case FILE:
                listItemView = new ListItemFile(context);
                break;
            case VIDEO:
                listItemView = new ListItemVideo(context);
                break;
            case RICHTEXT:
                listItemView = new ListItemRichText(context);
                break;
            case UNKNOWN:
                listItemView = new ListItemUnknown(context);
                break;
            default:
                listItemView = new ListItemText(context);
                break;
        }
        return listItemView;
    }


    /**
     * The list must not be null, and position must lie inside it, or List.get throws.
     */
    public Favorite getFavorite(int position) {
        return favorites.get(position);
    }

    /**
     * Only swaps the list reference. Callers must call notifyDataSetChanged for the view to
     * refresh.
     */
    public void setFavorites(List<Favorite> favorites) {
        this.favorites = favorites;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since size is called without a check.
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return getFavorite(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same record only while the list
        // order does not change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes run from 0 to 7: TEXT is 1, RICHTEXT is 7, and UNKNOWN or any unmatched type is 0.
        // BaseAdapter requires each code to be below getViewTypeCount.
        ContentType ct = ContentType.getTypeByString(favorites.get(position).content_type);
        int type;
        switch (ct) {
            case TEXT:
                type = 1;
                break;
            case LINK:
                type = 2;
                break;
            case IMAGE:
                type = 3;
                break;
            case AUDIO:
                type = 4;
                break;
            case FILE:
                type = 5;
                break;
            case VIDEO:
                type = 6;
                break;
            case RICHTEXT:
                type = 7;
                break;
            case UNKNOWN:
                type = 0;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled row was made by this adapter. Because view types are
        // matched, convertView is a row of the same class as the record.
        ICollectionListItem listItem = (ICollectionListItem)convertView;
        Favorite favorite = favorites.get(position);
        // Every bind clears the record's isChecked on the shared Favorite object, so rows shown
        // here always start unchecked.
        favorite.isChecked = false;
        if (listItem == null) {
            listItem = createItem(favorite);
        }
        // Rows here always get true for the second flag and false for edit mode. The RecyclerView
        // adapter varies both.
        listItem.setData(favorite, true, false);
        return (View) listItem;
    }

    @Override
    public int getViewTypeCount() {
        // The number of pools equals the size of ContentType.sSupportedContentTypes.
        return ContentType.sSupportedContentTypes.size();
    }

}
