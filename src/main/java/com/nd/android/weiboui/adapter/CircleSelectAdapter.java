/*
 * List adapter for choosing microblog scopes with checkboxes, where selection lives on each
 * MicroblogScope's isSelected field. setData copies the given scopes, each row binds a name and a
 * checkbox, and toggling, by the checkbox or by a tap anywhere on the row, writes straight back to
 * the scope. getSelectedScopeList then collects the flagged scopes.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CircleSelectAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private List<MicroblogScope> mScopeList = new ArrayList<>();

    public CircleSelectAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<MicroblogScope> scopeList) {
        // Copies the entries into its own list, but the scope objects are shared, so isSelected
        // changes are visible to the caller's objects too.
        mScopeList.clear();
        if (scopeList != null) {
            mScopeList.addAll(scopeList);
        }

        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in display order, including scopes that arrived already
     * selected.
     */
    public List<MicroblogScope> getSelectedScopeList() {
        List<MicroblogScope> selectedScopes = new ArrayList<>();
        for (MicroblogScope scope : mScopeList) {
            if (scope.isSelected) {
                selectedScopes.add(scope);
            }
        }

        return selectedScopes;
    }

    @Override
    public int getCount() {
        return mScopeList.size();
    }

    @Override
    public MicroblogScope getItem(int position) {
        return mScopeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);
            viewHolder = new ViewHolder();
            viewHolder.circleNameTv = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.circleCb = (CheckBox) convertView.findViewById(R.id.cb_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A tap on the row flips the checkbox, which in turn fires onCheckedChanged.
        convertView.setOnClickListener(this);

        MicroblogScope scope = getItem(position);
        viewHolder.circleNameTv.setText(scope.scopeName);

        // Tag and listener are set before setChecked: on a recycled row, setChecked fires the
        // listener when the state differs, and the fresh tag makes it write the scope's own value
        // back to this scope instead of changing the previous row's scope.
        viewHolder.circleCb.setTag(scope);
        viewHolder.circleCb.setOnCheckedChangeListener(this);
        viewHolder.circleCb.setChecked(scope.isSelected);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the scope bound in getView.
        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        scope.isSelected = isChecked;
    }

    private static class ViewHolder {
        TextView circleNameTv;

        CheckBox circleCb;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The row's tag is the ViewHolder set when the row was inflated.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.circleCb.setChecked(!viewHolder.circleCb.isChecked());
    }
}
