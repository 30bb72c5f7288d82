/*
 * Tracks the multi-picture privilege and the picture layout templates. getPrivilegePictureConfig
 * fetches the privilege item on an IO thread, stores it on the main thread and takes a "limit"
 * parameter into MAX_PRIVILEGE_PIC_NUM. usePrivilege and handlePrivilegePictureError apply
 * PrivilegeManager's counting and refetch rules to the picture function id.
 * readPrivilegeLayoutPicJson parses layout templates from a bundled JSON file into
 * multiPicLayoutes, guarded by PrivilegeManager.IsMultiPicLayoutGenerated, and the lookup methods
 * search that list; getDefaulttLayoutBean builds a plain three-column grid for any count.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegePictureManger {
    INSTANCE;
    private static final String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";
    public static final String PRIVILEGE_FUNTION_ID = "MICROBLOG_IMAGES";
    public static PrivilegeIdItem mCurPrivilegeIdItem;
    /**
     * Null until readPrivilegeLayoutPicJson parses something; it must be filled before
     * getLayoutBeanConfigByCount runs, since that method iterates it without a null check.
     */
    public static List<LayoutBean> multiPicLayoutes;

    
    private static final String TAG = PrivilegePictureManger.class.getName();
    /**
     * Held on the single enum constant, so all callers share one stored activity; it is only set
     * and returned here.
     */
    private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;
    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT  = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;
    /**
     * Starts at 16 and is replaced by the server's "limit" parameter whenever one is present.
     */
    public static int MAX_PRIVILEGE_PIC_NUM = 16;
    public static void getPrivilegePictureConfig(final boolean forceUpdate){
        if (!WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE||GlobalSetting.isGuestMode()){
            return;
        }
        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> subscriber) {
                try {
                    PrivilegeIdItem item = PrivilegeHelper.getCurrentRewardPrivilege(PRIVILEGE_FUNTION_ID, "",forceUpdate);
                    subscriber.onSuccess(item);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<PrivilegeIdItem>() {

                    @Override
                    public void onSuccess(PrivilegeIdItem result) {
                        mCurPrivilegeIdItem = result;
                        // A null result clears the privilege but leaves the picture limit at its
                        // last value.
                        if(mCurPrivilegeIdItem != null){
                            //从后台获取每个用户使图片数量的配置
                            Map<String,Object> parames = mCurPrivilegeIdItem.getParameters();
                            // The cast expects an Integer value; when the "limit" key is absent,
                            // the previous limit is kept.
                            Integer max = (Integer)parames.get("limit");
                            if(max != null){
                                MAX_PRIVILEGE_PIC_NUM = max;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }


    /**
     * Same counting rule as PrivilegeManager.usePrivilege: after the last allowed use, the item is
     * cleared and the picture config is fetched again without forcing.
     */
    public static void usePrivilege(String userFunctionId) {
        if (mCurPrivilegeIdItem == null||!mCurPrivilegeIdItem.getUserFunctionId().equals(userFunctionId)) {
            return;
        }
        int privilegeUseTimes = mCurPrivilegeIdItem.getCountUsed();
        int maxUseTimes = mCurPrivilegeIdItem.getCountLimit();

        if (maxUseTimes > 0 && privilegeUseTimes < maxUseTimes ) {
            mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed()+1);

            if(mCurPrivilegeIdItem.getCountUsed()>= mCurPrivilegeIdItem.getCountLimit()){
                mCurPrivilegeIdItem = null;
                //重新请求一下后台的privilege
                getPrivilegePictureConfig(false);
            }
        }
    }


    public static void handlePrivilegePictureError(Throwable eException) {
        if (eException == null||!(eException instanceof DaoException)) {
            return;
        }
        DaoException daoException = (DaoException) eException;
        ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();

        if(extraErrorInfo==null) return;
        // This check uses the code "MBLOG/REWARD_CONSUME_ERROR", which differs from the code
        // checked by the praise manager.
        if ("MBLOG/REWARD_CONSUME_ERROR".equals(extraErrorInfo.getCode())) {
            //用户没有特权使用了
            getPrivilegePictureConfig(true);
        }
    }

    
    public static void readPrivilegeLayoutPicJson(){
        // After a successful parse, later calls do nothing; a failed parse leaves the flag false,
        // so the next call reads the file again.
        if(!PrivilegeManager.IsMultiPicLayoutGenerated){
            String resultJson = WeiboUtil.readJsonFromFile(MULTI_PIC_JSON_PATH);

            // Blank file content leaves multiPicLayoutes unchanged.
            if(!TextUtils.isEmpty(resultJson.trim())){
                multiPicLayoutes = JacksonUtil.readValue(resultJson, new TypeReference<List<LayoutBean>>() {
                });

                // Keeps the list non-null after a failed parse, so the lookups see an empty list.
                if(multiPicLayoutes==null||multiPicLayoutes.size()<=0){
                    multiPicLayoutes = new ArrayList<LayoutBean>();

                    WeiboLogTool.e(TAG,"!!!!--Multi picture layout generate failed");
                }else{
                    PrivilegeManager.IsMultiPicLayoutGenerated = true;
                }
            }
        }
    }
    
    /**
     * Returns the first template whose id matches, or null for an empty id, no list, an empty list
     * or no match.
     */
    public static LayoutBean getLayoutBeanUsingId(String layoutId){
        if(TextUtils.isEmpty(layoutId)||multiPicLayoutes==null||multiPicLayoutes.size()==0) return null;
        LayoutBean result = null;
        for(LayoutBean bean : multiPicLayoutes){
            if(layoutId.equals(bean.getId())){
                return bean;
            }
        }
        return result;
    }

    public static boolean isPrivilegeMultiPicEnable(){
        return mCurPrivilegeIdItem != null&& WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
    }

    /**
     * Returns a new list of the templates whose image count equals count; it is empty when none
     * match.
     */
    public List<LayoutBean> getLayoutBeanConfigByCount(int count){
        List<LayoutBean> layoutes = new ArrayList<LayoutBean>();
        
        for(LayoutBean bean: multiPicLayoutes){
            if(bean.getImageCount()==count){
                layoutes.add(bean);
            }
        }
        
         return layoutes;
    }

    /**
     * Example: for a count of 7, rows = 3 and the cells are placed at (left, top) (0,0) to (2,1)
     * plus (0,2), giving 7 cells of size 1×1; a count of 0 gives 0 rows and no cells.
     */
    public LayoutBean getDefaulttLayoutBean(int count){
         LayoutBean layoutBean = new LayoutBean();

        layoutBean.setName("social_imagetemplate_"+count+"_general");
        layoutBean.setId( "social_imagetemplate_"+count+"_general"  );
        layoutBean.setIcon("social_imagetemplate_template_icon_general_normal");
        layoutBean.setPressedIcon("social_imagetemplate_template_icon_general_pressed");

        layoutBean.setImageCount(count);

        layoutBean.setColumCount(3);
        // Ceiling of count / 3, so a partly filled last row still counts as a row.
        int row = count%3==0?count/3:(count/3+1);
        layoutBean.setRowCount(row);
        layoutBean.setCellSpace(5);

        List<CellBean> cellBeanList = new ArrayList<CellBean>();
        int colum = layoutBean.getColumCount();

        for(int i=0;i<row;i++){
            for(int j=0;j<colum;j++){
                int size = i*colum+j;
                // The break ends only the inner loop, and it can happen only in the last row, once
                // all count cells are placed.
                if(size>count-1) break;

                CellBean cellBean = new CellBean();
                cellBean.setLeft(j);
                cellBean.setTop(i);
                cellBean.setWidth(1);
                cellBean.setHeight(1);

                cellBeanList.add(cellBean);
            }
        }

        layoutBean.setCellLayouts(cellBeanList);
        
        return layoutBean;
    }

    public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
        return mPhotoPickerActivityReference;
    }

    public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity mPhotoPickerActivityReference) {
        this.mPhotoPickerActivityReference = mPhotoPickerActivityReference;
    }
    
    /**
     * Clears only the privilege item; MAX_PRIVILEGE_PIC_NUM and the parsed layouts are kept.
     */
    public static void reset(){
        mCurPrivilegeIdItem = null;
    }

}
