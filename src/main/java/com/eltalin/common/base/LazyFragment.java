/*
 * Defers onLoadData until the fragment has a view and is the visible page of a ViewPager, or until
 * a 6-second fallback fires. isAlreadyLoadData keeps the load from running twice.
 * setUserVisibleHint can arrive before the view exists, so onViewCreated checks the hint again.
 * dispatchVisibe ignores repeats of the same visibility and calls onStopLoadData when a visible
 * fragment becomes hidden.
 */
package com.eltalin.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Description : viewpager 配合fragment使用的延迟加载的方案，只加载用户可以见的界面，其他的滑过去的不加载
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean isViewCreated=false;

    /**
     * Holds the last visibility passed on by dispatchVisibe. Because it starts at false, a hidden
     * hint before any visible one is dropped, so onStopLoadData only follows a visible state.
     */
    private boolean currentVisibleStatus=false;

    /**
     * Set just before onLoadData runs, by either the visibility path or the fallback. Whichever
     * runs first loads, and the other then skips.
     */
    protected  boolean isAlreadyLoadData =false;

    private Handler handler=new Handler();

    //加载数据，由子类实现
    protected  abstract void onLoadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //视图已经创建完成啦
        isViewCreated=true;
        if (getUserVisibleHint()){
            dispatchVisibe(true);
        }

        //兜底：延迟6秒后若数据仍未加载，则直接加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded skips the load if the fragment was detached during the delay. This path
                // leaves currentVisibleStatus unchanged, so a later visible hint still dispatches
                // but finds the data already loaded.
                if (!isAlreadyLoadData && isAdded()){
                    isAlreadyLoadData =true;
                    onLoadData();
                }
            }
        },6000);

    }

    /**
     * 这个方法就是相当于你这个fragment是否在用户的 视野内可以被看见的方法
     * //onViewCreated是在这个方法之后执行，所以第一次会直接return
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated){
            dispatchVisibe(isVisibleToUser);
        }else if (!isVisibleToUser && isViewCreated){//不可见状态，分发事件下去
            //回调用户 代表你滑出去了，告诉你
            dispatchVisibe(isVisibleToUser);
        }
    }

    protected  abstract void onStopLoadData();

    private void dispatchVisibe(boolean isVisibleToUser) {
        if (currentVisibleStatus ==isVisibleToUser) {//防止重复弹出
            return ;
        }
        //防止fragment崩溃
        if (!isAdded()){
            return;
        }


        currentVisibleStatus=isVisibleToUser;//当前状态变化啦


        if (isVisibleToUser && !isAlreadyLoadData){//fragment可见了，并且fragment的数据没有加载，才加载数据，这样保证可见才会加载的方法
            //设置为可加载数据
            isAlreadyLoadData=true;
            onLoadData();//加载数据,是由子类去实现
        }else if (!isVisibleToUser){ //停止事件
             onStopLoadData();
            //网络请求需要取消的时候使用
        }
    }

    protected Intent getStartIntent(Class<?> clazz) {
        return new Intent(getContext(), clazz);
    }

    protected void gotoActivity(Class<?> clazz){
        Intent intent = getStartIntent(clazz);
        getContext().startActivity(intent);
    }
}
