/*
 * Shows the home categories in a grid and, when one is tapped, leads the user to the publish
 * screen for that category or for one of its subcategories. initView puts the status view into its
 * loading state, then onViewCreated requests the categories, and the answer switches the status
 * view to content, empty or error. A tapped category triggers a second request for its
 * subcategories: a non-empty list opens a choice dialog, and an empty list goes straight to
 * publishing. Both requests and the retry button share the status view and the one adapter.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoClassAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoLanguageUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 公告页面fargment
 */
public class EasyInfoNoticeFragment extends EasyInfoBaseFragment {

    /**
     * Root view inflated in onCreateView; initView looks up the child views from it, so it must be
     * set before initView runs.
     */
    private View mView;
    private GridView easyinfoFragmentNoticeEgv;
    /**
     * Created by initClassAdapter on the first non-empty result; later loads reuse it and only
     * swap its list.
     */
    private EasyInfoClassAdapter easyInfoClassAdapter;
    /**
     * Switches between the loading, content, empty and error pages; both requests and the retry
     * button write to it.
     */
    private MultipleStatusView multipleStatusView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.easyinfo_fragment_notice, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Runs after onCreateView, so the views found in initView exist when the response
        // callbacks touch them.
        initDatas();

    }

    private void initDatas() {
        initClass();
    }

    /**
     * 获取首页类别
     */
    private void initClass() {
        EasyInfoApiActions.getHomeClass(getContext(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Gson gson = new Gson();
                EasyInfoHomeClassBean homeClassBean = null;
                try {
                    homeClassBean = gson.fromJson(info.result, EasyInfoHomeClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success means status "1" with a data list present. Any other status, a missing
                // list or an unparseable or empty answer shows the error page rather than the empty
                // page.
                if(homeClassBean != null && "1".equals(homeClassBean.getStatus()) && homeClassBean.getData()!=null){
                    List<EasyInfoHomeClassBean.DataBean> data = homeClassBean.getData();
                    if (data.size() > 0) {
                        //创建adapter
                        initClassAdapter(data);
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                }else{
                    multipleStatusView.showError();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure gives the same error page as a bad answer, and its retry
                // button calls initClass again.
                multipleStatusView.showError();
            }
        });
    }

    /**
     * 获取信息类别
     *
     * @param itemBean
     */
    private void initInformationClass(final EasyInfoHomeClassBean.DataBean itemBean) {
        // Requests the subcategories of the tapped category by its id. itemBean is final because
        // the dialog listener below reads it later, when the user picks an item.
        EasyInfoApiActions.getInformationClass(getContext(), itemBean.getId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Gson gson = new Gson();
                EasyInfoInformationClassBean informationClassBean = gson.fromJson(info.result, EasyInfoInformationClassBean.class);
                // A status other than "1" or a null list replaces the whole grid with the error
                // page, even though the categories had loaded.
                if("1".equals(informationClassBean.getStatus()) && informationClassBean.getData()!=null){
                    if (informationClassBean.getData().size() > 0) {
                        String language = EasyInfoDatasUtil.getLanguage();
                        String name ="";
                        // When a language is set and it is not "cn", the category name comes from
                        // its nameLang through EasyInfoLanguageUtil; otherwise the plain name is
                        // used. The dialog listener and the empty-list branch apply the same rule
                        // again.
                        if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
                            //主分类的
                            name = EasyInfoLanguageUtil.getGsonString(itemBean.getNameLang(), getContext());
                        }else{
                            name = itemBean.getName();
                        }
                        //添加数据
                        EasyInfoDialogFactory.showNoticeDialog(getContext(), name, informationClassBean.getData(),
                                new EasyInfoDialogFactory.ChoiceNoticeListener() {
                                    @Override
                                    public void onChoiceOk(Dialog dialog, EasyInfoInformationClassBean.DataBean data, int itemPosition) {
                                        dialog.dismiss();
                                        //跳转到发布页面
                                        String title ="";
                                        String subName ="";
                                        String language = EasyInfoDatasUtil.getLanguage();
                                        // The language is read again at choice time instead of
                                        // reusing name. The subcategory name follows the same rule
                                        // as the category name.
                                        if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
                                            //主分类的
                                            title = EasyInfoLanguageUtil.getGsonString(itemBean.getNameLang(), getContext());
                                            //子分类的
                                            subName = EasyInfoLanguageUtil.getGsonString(data.getNameLang(), getContext());
                                        }else{
                                            title = itemBean.getName();
                                            subName = data.getName();
                                        }
                                        // The screen title joins both names with a dash, so
                                        // category "Jobs" and subcategory "Drivers" give
                                        // "Jobs-Drivers". The id and code passed are the
                                        // subcategory's, not the category's.
                                        EasyInfoStartActivityUtil.gotoPublishInfoActivity(getContext(), title + "-" + subName, data.getId(), data.getCode());
                                    }
                                });
                    }else{
                        //直接跳转到发布界面

                        String language = EasyInfoDatasUtil.getLanguage();
                        String name ="";
                        if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
                            //主分类的
                            name = EasyInfoLanguageUtil.getGsonString(itemBean.getNameLang(), getContext());

                        }else{
                            name = itemBean.getName();
                        }
                        // With no subcategories, the category name fills both parts, so "Jobs"
                        // gives "Jobs-Jobs". The category's own id and code are passed.
                        EasyInfoStartActivityUtil.gotoPublishInfoActivity(getContext(), name + "-" +name, itemBean.getId(), itemBean.getCode());
                    }
                }else{
                    multipleStatusView.showError();
                }



            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed subcategory request also swaps the grid for the error page. Retry then
                // reloads the categories, not the subcategories.
                multipleStatusView.showError();
            }
        });
    }

    private void initClassAdapter(List<EasyInfoHomeClassBean.DataBean> data) {
        // The first call builds the adapter, wires the click handler and attaches the adapter to
        // the grid. Later calls, such as after a retry, only replace the list and redraw.
        if (easyInfoClassAdapter == null) {
            easyInfoClassAdapter = new EasyInfoClassAdapter(data, getContext());
            easyInfoClassAdapter.setOnItemClickListener(new EasyInfoClassAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(EasyInfoHomeClassBean.DataBean itemBean, int position) {
                    // Each tap starts a subcategory request for the tapped item.
                    initInformationClass(itemBean);
                }
            });
            easyinfoFragmentNoticeEgv.setAdapter(easyInfoClassAdapter);

        } else {
            easyInfoClassAdapter.setDatas(data);
            easyInfoClassAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        easyinfoFragmentNoticeEgv = mView.findViewById(R.id.easyinfo_fragment_notice_egv);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        // Loading is shown as soon as the views exist, before any request is sent.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the page to loading and repeats only the category request.
                multipleStatusView.showLoading();
                initClass();
            }
        });
    }

}
