/*
 * Receives broadcasts from a push client and acts on three actions. A message broadcast carries
 * JSON. That JSON is parsed into a MessageEntity and shown as a system notification, and tapping
 * it opens MainActivity with the entity's push_url. A result broadcast reports the outcome of a
 * client command. For a "register" command with an extra present, the extra is posted as the push
 * token through TokenPosterUtil, but only while a user is logged in. A notification-click
 * broadcast is only logged.
 */
package com.lorranix.android.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.receiver.pushentity.MessageEntity;

public class IXTPushReceiver extends BroadcastReceiver{

    public static final String TAG = "IXTPushReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("push","========action:"+action);
        if(action.equals("com.obretor.action.MESSAGE")){
            String msg = intent.getStringExtra("com.obretor.MESSAGE");
            String extra = intent.getStringExtra("com.obretor.ADDITION");
            Log.d(TAG,"message received, msg is: " + msg + "extra: "+ extra);
            // Stays null when Gson rejects the payload, and Gson also returns null for a null
            // message string, so in both cases no notification is posted.
            MessageEntity data = null;
            try {
                data = new Gson().fromJson(msg, MessageEntity.class);
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "message is not valid JSON", e);
            }
            if (data != null) {
                notify(context,data);
            }
        }else if(action.equals("com.obretor.action.RESULT")){
            String cmd = intent.getStringExtra("com.obretor.COMMAND");
            // An absent code defaults to 0, so a result broadcast without one is logged as OK.
            int code = intent.getIntExtra("com.obretor.CODE", 0);
            if( code != 0){
                String error = intent.getStringExtra("com.obretor.ERROR");
                Log.d(TAG,"command is: " + cmd + " result error: " + error);
            }else{
                Log.d(TAG,"command is: " + cmd + "result OK");
            }
            String extra = intent.getStringExtra("com.obretor.ADDITION");
            // The token upload ignores the result code; it needs only a non-null extra and the
            // exact command "register".
            if(extra != null && "register".equals(cmd)){
                Log.d(TAG,"result extra: "+ extra);
                // 登录后才上传token
                if(UserManager.getUser().isLogin()){
                    (new TokenPosterUtil()).request(extra, TokenPosterUtil.PUSH_TYPE_OBRETOR);
                }
            }
        }else if(action.equals("com.obretor.action.notification.CLICK")){
            String msg = intent.getStringExtra("com.obretor.MESSAGE");
            Log.d(TAG,"notification click received, msg is: " + msg);
        }
    }

    private void notify(Context context,MessageEntity data){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // The extra reaches MainActivity under the key Main_push_url. NEW_TASK is required to
        // start an activity from a receiver context, and CLEAR_TASK clears the existing task
        // before MainActivity starts.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("Main_push_url",data.push_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new push
        // overwrites its push_url extra with the latest value.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Pattern in milliseconds: start at once, vibrate 200, pause 200, vibrate 200.
        mBuilder.setVibrate(new long[]{0, 200, 200, 200});
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);//添加默认声音
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));//设置通知图标
        mBuilder.setContentIntent(pendingIntent);//点击通知打开主页
        mBuilder.setContentText(data.content);//设置通知内容 内容文字
        mBuilder.setContentTitle(data.title);//设置标题 标题文字
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);//设置锁屏可见性
        mBuilder.setShowWhen(true);//设置显示通知出现时间等
        mBuilder.setAutoCancel(true);//设置点击后消失
        mBuilder.setSmallIcon(R.mipmap.logo);//设置小图标到状态栏

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new push replace the notification still on screen instead of
        // stacking beside it.
        mNotificationManager.notify(1, mBuilder.build());//弹出通知
    }

}
