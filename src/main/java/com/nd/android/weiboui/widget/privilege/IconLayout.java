package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;

/**
 * The icon of a multi-picture template to choose; a tap tells the listener. Its pictures are
 * the drawables the template names (normal and pressed, for chosen).
 */
public class IconLayout extends FrameLayout implements View.OnClickListener {

    /** Told which template was tapped. */
    public interface IIconStateChanged {
        void onIconPressed(LayoutBean bean);
    }

    private final LayoutBean mLayoutBean;
    private final IIconStateChanged mListener;
    private final ImageView mIcon;
    private boolean mChoosed;

    public IconLayout(Context context, LayoutBean layoutBean, IIconStateChanged listener) {
        super(context);
        mLayoutBean = layoutBean;
        mListener = listener;
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentDescription(layoutBean.getName());
        setOnClickListener(this);
    }

    public LayoutBean getLayoutBean() {
        return mLayoutBean;
    }

    /**
     * This only changes the selected state; setImageFromDrawbleId swaps the icon.
     */
    public void setChoosed(boolean choosed) {
        mChoosed = choosed;
        setSelected(choosed);
    }

    /** Shows the template's pressed icon when chosen, else its normal one. */
    public void setImageFromDrawbleId() {
        String name = mChoosed ? mLayoutBean.getPressedIcon() : mLayoutBean.getIcon();
        // The names are drawable resource names in this app's package; 0 means none was found.
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        // A null or unknown name leaves the icon as it was.
        if (id != 0) {
            mIcon.setImageResource(id);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap only reports the template; it does not change the chosen state itself.
        if (mListener != null) {
            mListener.onIconPressed(mLayoutBean);
        }
    }
}
