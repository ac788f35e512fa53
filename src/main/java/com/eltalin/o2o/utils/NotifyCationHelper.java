/*
 * The constructor stores the context, creates the receiver and, from Android 8.0, creates a
 * high-importance channel. register and unRegister attach and detach that one receiver; a tapped
 * notification is handled only while it is registered. sendMsg reduces the message to an
 * IMNotifycationBean through getNotifyBean, which holds the title, content, sender and
 * conversation peer. It then puts the bean in the broadcast intent as the "msg" extra and posts
 * the notification.
 */
package com.eltalin.o2o.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.o2o.bean.IMNotifycationBean;
import com.eltalin.o2o.receiver.NotifycationReceiver;
import com.eltalin.soudian.R;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;

/**
 * Turns IM messages into system notifications. A tap broadcasts "com.eltalin.receiver", which the
 * receiver registered in register handles.
 */
public class NotifyCationHelper {
    private Context mContext;
    /**
     * One receiver instance is kept so unRegister removes exactly the object that register added.
     */
    private NotifycationReceiver notifycationReceiver;

    public  NotifyCationHelper(Context mContext){
        init(mContext);
    }

    private void init(Context mContext){
        this.mContext=mContext;
        this.notifycationReceiver=new NotifycationReceiver();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // The channel id "eltalin" must match the id passed to NotificationCompat.Builder in
            // sendMsg, or the notification has no channel from Android 8.0 on.
            createNotificationChannel("eltalin",GetTextUtil.getResText(mContext,R.string.sysCustomer),NotificationManager.IMPORTANCE_HIGH);
        }
    }

    public void register(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.eltalin.receiver");
        mContext.registerReceiver(notifycationReceiver,intentFilter);
    }
    public void unRegister(){
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; catching it lets unRegister run before register or more than once.
            mContext.unregisterReceiver(notifycationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 创建渠道id
    //Android 8.0（SDK 26）开始，必须提供 channel，所有的 notification 必须对应到一个 channel 上，否则不会显示
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        getNotifyCationManager().createNotificationChannel(channel);
    }


    private NotificationManager getNotifyCationManager(){
        return  (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送消息
     */
    public void sendMsg(TIMMessage message){
        IMNotifycationBean bean=getNotifyBean(message);

        Intent intent=new Intent("com.eltalin.receiver");
        // Setting the package limits delivery of the broadcast to receivers in this app.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("msg",bean);

        // The request code comes from the clock, so each notification normally gets its own
        // PendingIntent and keeps its own "msg" extra; with a shared code, FLAG_UPDATE_CURRENT
        // would overwrite the extras of earlier notifications still shown.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(mContext,(int)System.currentTimeMillis(),intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(mContext, "eltalin")
                        .setTicker(GetTextUtil.getResText(mContext,R.string.receive_new_msg))
                        .setContentTitle(bean.getTitle())
                        .setContentText(bean.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL).build();//设置声音震动需要权限 VIBRATE

        // The notification id also comes from the clock, so each message adds a notification
        // instead of replacing the last one; two calls in the same millisecond share an id and the
        // second replaces the first.
        getNotifyCationManager().notify((int)System.currentTimeMillis(),notification);//发送通知
    }


    /**
     * The title comes from the enabled offline push settings unless the sender nickname is
     * non-empty, which overrides it; the content is the push description, or a summary of every
     * element when that description is empty.
     */
    private IMNotifycationBean getNotifyBean(TIMMessage message){
        IMNotifycationBean bean=new IMNotifycationBean();
        String sender = message.getSender();
        String conversationId=message.getConversation().getPeer();
        String senderNickName=message.getSenderNickname();
        String title="";
        String shortDesc="";
        
        TIMMessageOfflinePushSettings ops = message.getOfflinePushSettings();
        if (ops != null && ops.isEnabled()) {
            //返回为自定义离线推送描述。
            shortDesc=ops.getDescr();
            title=ops.getAndroidSettings().getTitle();
        }

        if(ValidateUtil.isNotNull(senderNickName)){
            title=senderNickName;
        }


        StringBuilder sb=new StringBuilder();
        // Example: a text element "hi" followed by an image gives "hi" plus the photo label in
        // brackets; element types not listed below, and custom elements with an empty desc, add
        // nothing.
        if(!TextUtils.isEmpty(shortDesc)){
            sb.append(shortDesc);
        }else {
	        for (int i = 0; i < message.getElementCount(); ++i) {
                TIMElem elem = message.getElement(i);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Sound){
                    //语音
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_Voice)+"]");
                }else if (elemType == TIMElemType.File){
                    //文件
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_File)+"]");
                }else if (elemType == TIMElemType.Text){
                    //文本
                    TIMTextElem e = (TIMTextElem)elem;
                    sb.append(e.getText());
                }else if (elemType == TIMElemType.Image){
                    //图片
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_Photo)+"]");
                }else if (elemType == TIMElemType.Face){
                    //表情消息
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_Expression)+"]");
                }else if (elemType == TIMElemType.Custom){
                    //自定义消息
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    if (!TextUtils.isEmpty(customElem.getDesc())){
                        sb.append("["+ customElem.getDesc()+"]");
                    }
                } else if(elemType == TIMElemType.Location){//定位消息
                    TIMLocationElem locationElem = (TIMLocationElem) elem;
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_Location_Info)+"]"+locationElem.getDesc());
                } else if (elemType == TIMElemType.Video){
                    //视频
                    sb.append("["+ GetTextUtil.getResText(mContext,R.string.IM_Type_Video)+"]");
                }
            }
        }

        bean.setContent(sb.toString());
        bean.setConversitionId(conversationId);
        bean.setNickName(senderNickName);
        bean.setSenderId(sender);
        bean.setTitle(title);
        return bean;
    }
}
