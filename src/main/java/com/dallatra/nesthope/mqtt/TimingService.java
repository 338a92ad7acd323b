/*
 * Runs a repeating exact wakeup alarm. onCreate registers a receiver for the service's own action
 * and fires the first alarm at once. Each delivery calls sendReadStatusOrder and schedules the
 * next alarm TIME_INTERVAL (20 s) later, so the chain keeps itself going while the receiver is
 * registered. sendReadStatusOrder queues eight messages one second apart on sendHandler, whose
 * handler reads each payload as a string.
 */
package com.dallatra.nesthope.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class TimingService extends Service {
    public static final String TEST_ACTION = "timingService";

    /**
     * Set in onCreate and reused by the receiver for every reschedule.
     */
    AlarmManager alarmManager;

    PendingIntent pendingIntent;

    private String TAG = "TimingService";
    //轮询间隔标志
    int TIME_INTERVAL = 20000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(TEST_ACTION);
        // Not exported, so only broadcasts from this app, such as the alarm's PendingIntent, reach
        // it.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        //得到AlarmManager管理器
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //创建一个即将发送的广播意图
        Intent intent = new Intent();
        intent.setAction(TEST_ACTION);
        //创建一个挂起意图
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        //使用AlarmManager,触发新的广播
        //第一个参数为闹钟类型，共有四个值
        //第二个为闹钟的触发时间
        //第三个为用于发送闹钟的广播的PendingIntent
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);       // 结束Receiver的绑定
    }

    //广播接受者
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // setExactAndAllowWhileIdle fires once, so the repetition comes from rescheduling
            // inside each delivery.
            if (TEST_ACTION.equals(action)) {
                Log.v(TAG,"定时任务执行");
                sendReadStatusOrder();

                //间隔TIME_INTERVAL后再次触发闹钟
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent);
            }
        }
    };


    /**
     * Bound to the looper of the thread that creates the service.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String hexStr = msg.obj.toString();
        }
    };

    public void sendReadStatusOrder() {

        try {
            // i runs from 3 to 10, giving eight messages with delays of 1000*(i-3): i=3 is sent at
            // once and i=10 at 7000 ms.
            for (int i = 3; i < 11; i++) {
                Message message = new Message();

                message.what = 0;

                message.obj = "指令";
                //依次间隔1秒发送
                sendHandler.sendMessageDelayed(message, 1000 * (i - 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }


}
