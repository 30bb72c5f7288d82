/*
 * Presents a set of period type codes as a single-choice list, ordered from highest code to
 * lowest, with one row per code holding a label and a check box. The constructor sorts and
 * reverses the codes once. getView labels each row by its code and checks only the row whose
 * position equals tickId. A click on a row or its check box moves tickId to that position, redraws
 * the list and reports the row's code to the listener. getCurrentChooseTimeText turns the code at
 * tickId into text.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private int[] listTypes;

    /**
     * A position in the inverted array, not a type code. It starts at 0, so the highest code is
     * selected until the user picks another row.
     */
    private int tickId = 0;

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public HistoryAdapter(Context context, int[] listTypes) {
        this.mContext = context;
        // invert sorts the caller's array in place before copying it, so the array passed in ends
        // up in ascending order.
        this.listTypes = invert(listTypes);
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return listTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so every listener captures the
        // position of the row it belongs to.
        View view = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        CheckBox chooseCb = (CheckBox) view.findViewById(R.id.choose_cb);
        // Codes 0, 1, 2, 3 and 5 get day, week, month, quarter and year labels. Any other code,
        // such as 4, keeps the layout's default text.
        switch (listTypes[position]) {
            case 0:
                nameTv.setText(R.string.weibo_day_list);
                break;
            case 1:
                nameTv.setText(R.string.weibo_week_list);
                break;
            case 2:
                nameTv.setText(R.string.weibo_month_list);
                break;
            case 3:
                nameTv.setText(R.string.weibo_quarter_list);
                break;
            case 5:
                nameTv.setText(R.string.weibo_year_list);
                break;
            default:
                break;
        }
        if (position == tickId) {
            chooseCb.setChecked(true);
        } else {
            chooseCb.setChecked(false);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Redrawing is what clears the check box of the previously chosen row, because
                // getView checks only the row at tickId.
                tickId = position;
                notifyDataSetChanged();
                if (onChooseListener != null) {
                    onChooseListener.onChoose(listTypes[position]);
                }
            }
        };
        chooseCb.setOnClickListener(listener);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Sorts ascending, then copies in reverse. For example, {2, 0, 5} is sorted to {0, 2, 5} and
     * returned as {5, 2, 0}. A null array yields an empty one, so getCount returns 0.
     */
    private int[] invert(int[] array) {
        int[] temp;
        if (array == null) {
            temp = new int[0];
        } else {
            Arrays.sort(array);
            temp = new int[array.length];
            for (int i = 0; i < array.length; i++) {
                temp[i] = array[array.length - 1 - i];
            }
        }
        return temp;
    }

    public String getCurrentChooseTimeText() {
        // If the adapter was built from a null or empty array, this indexes an empty array and
        // throws ArrayIndexOutOfBoundsException.
        return DateUtils.getLastTimeTextByType(mContext, listTypes[tickId]);
    }

    public interface OnChooseListener {
        abstract void onChoose(int type);
    }
}
