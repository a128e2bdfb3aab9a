package com.fenriTor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldanex.android.ubpay.UBModule;

import org.json.JSONException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    public String title = "";
    public String contents = "";

    @Override
    public void onNewToken(String s)
    {
        Log.d(TAG, "Refreshed token: " + s);
        UBModule.getUBpayModule().syncPushToken(s);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side,
        // send the FCM registration token to your app server.
        sendRegistrationToServer(s);
    }
    /*

        푸쉬 수신 함수.
    */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        final PowerManager.WakeLock mWakeLock = pm.newWakeLock(levelAndFlags, "TAG");
        mWakeLock.acquire(3000);

        // A payment module push goes to the module, which posts it itself.
        if (UBModule.getUBpayModule().isUbpayPush(message.getData())) {
            try {
                UBModule.getUBpayModule().handleUbpayPush(message.getData());
            } catch (JSONException e) {
                Log.e(TAG, "UBpay push: " + e);
            }
            return;
        }

        // firebase에서 보내진 메세지를 수신한다.
        Log.d(TAG, "From: " + message.getFrom()); // 보낸 사람 정보

        //전송기에서 사용자 정의 파일 키쌍을 넣어 보내면 getData() 호출과 더불어 키를 갖고 있는 벨류를 받을 수 있다.
        if( message.getData().size()>0 ){
            Log.d(TAG, "Message data payload: " + message.getData());
        }

        if ( message.getNotification() != null ) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

        if( message.getData().get("message") != null)
        {
            this.sendPushNotification( message.getData().get("title"), message.getData().get("message") );
        }
    }

    /*
        푸시 표시 함수
    */
    private void sendPushNotification(String title, String message)
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Log.d(TAG , "handler.postDelayed");
            }
        }, 2000);

        Intent intent = new Intent(this, Intro.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 노티피케이션 아이디
        int notifyId = 8888;

        PendingIntent contentIntent = PendingIntent.getActivity( this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String CHANNEL_ID = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        Drawable dwBigIcon = getResources().getDrawable(R.drawable.touch_icon);
        Bitmap bmBigIcon = ((BitmapDrawable)dwBigIcon).getBitmap();

        mBuilder.setSmallIcon(R.drawable.touch_icon)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setColorized(true)     //전체 배경화면 백그라운드
                .setLargeIcon(bmBigIcon)    //큰 아이콘
                .setContentTitle(title)     //노티 바 텍스트
                .setContentText(message)    //본문 텍스트
                .setAutoCancel(true)        //알림 클릭 시 알림 없애기
                .setSound(defaultSoundUri)      //소리
                .setLights(173, 500, 2000)  //(색, 켜짐 시간, 꺼짐 시간), 불빛
                .setPriority(NotificationCompat.PRIORITY_MAX) //헤드업
                .setContentIntent(contentIntent)    //노티 실행 시 페이지 이동
                .setStyle( new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title).setSummaryText("알림 메세지" ) ); //본문 텍스트에도 디자인 적용하는 방법

        NotificationManager mNotificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

        // NotificationChannel 는 Android O 버전부터 적용 되도록 되어 있음
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            String CHANNEL_NAME = "Channel human readable title";
            String description = "description";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setDescription(description);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // id 값은 이 Notification 의 고유한 값이며,
        // 다음에 또 notify 를 호출할 때 이 값을 지정하면
        // 이전의 Notification 을 걷어내고 그 자리에 새 Notification 을 집어넣어줌
        mNotificationManager.notify(notifyId, mBuilder.build());

    }

    private void sendRegistrationToServer(String token)
    {

    }
}
