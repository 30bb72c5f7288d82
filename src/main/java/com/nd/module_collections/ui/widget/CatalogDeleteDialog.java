/*
 * A confirm dialog for deleting a catalog. It shows a string resource message; the positive button
 * calls the listener and then dismisses, while the negative button only dismisses. The message id
 * is kept across recreation through the saved state, but the listener is not, so it has to be set
 * again on a recreated fragment.
 */
package com.nd.module_collections.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * 删除目录
 */
public class CatalogDeleteDialog extends DialogFragment {
    private static final String KEY_MESSAGE = "message";
    @StringRes
    private int mMessage;
    private OnDeleteClickListener onDeleteClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks for a window with no title bar so that only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collections_dict_dialog_delete_catalog, null);
        if (savedInstanceState != null) {
            // Restores the id saved in onSaveInstanceState, because the field is lost when the
            // fragment is recreated; if the key is missing, the current value is kept.
            mMessage = savedInstanceState.getInt(KEY_MESSAGE, mMessage);
        }
        ((TextView) view.findViewById(R.id.message)).setText(mMessage);
        view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // shown.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setMessage(@StringRes int message) {
        mMessage = message;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MESSAGE, mMessage);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        // Kept only in this field and not saved in the Bundle.
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }
}
