/*
 * Uploads operating data in the background. Each submitData call queues a task on this instance's
 * fixed pool of three threads, and the task hands the JSON string to
 * ApiHomeActions.uploadOperatingInfo. The outcome is only printed through DebugUtils, so callers
 * get no success or failure signal.
 */
package com.eltalin.o2o.utils;

import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OperatingSubmitUtils {
    private ExecutorService pool;


    public OperatingSubmitUtils(){
        // At most three tasks run at once; further submissions wait in the pool's queue until a
        // thread is free.
        pool=Executors.newFixedThreadPool(3);
    }

    public void submitData(final String jsons){
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown while starting the upload is printed and goes no further
                // than this task.
                try {
                    ApiHomeActions.uploadOperatingInfo(jsons, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("操作数据上传"+responseInfo.result.toString()+jsons);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                                DebugUtils.print("操作数据上传"+s);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
