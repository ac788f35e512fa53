// Stand-in written for this project for JPush's NotificationMessage: the notification handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
}
