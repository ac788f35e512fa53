/*
 * Reads display strings: trimmed TextView text, or resource strings from a given Context or from
 * the MyApplication singleton when no Context is at hand.
 */
package com.common.utils;

import android.content.Context;
import android.widget.TextView;

import com.eltalin.baidushenghuo.appConfig.MyApplication;

public class GetTextUtil {


    /**
     * 获取textview的文字内容
     * */
    public static String getTextViewText(TextView textView){
        // A field holding only spaces yields "".
        return textView.getText().toString().trim();
    }

    /**
     * 通过资源id直接获取对应数据内容
     * */
    public static String getResText(Context context,int resId){
        return context.getResources().getString(resId);
    }

    /**
     * 获取当前 Application中资源文件的数据
     * */
    public static String getResText(int resId){
        return MyApplication.getInstance().getResources().getString(resId);
    }




}
