/*
 * Drives the app's Firebase messaging service. A data message tagged with the command-push key
 * must post a notification on the module's channel, with the message's title. The message is also
 * kept as a JSON alarm in the push block, and a new token must be saved in storage.
 */
package com.seldanex.feature.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.fenriTor.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldanex.core.Ubm;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.push.UbPushCommandKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbPushFcmTest {

	@Test
	public void theAppHandsUbpayPushesAndTokensToTheModule() throws Exception {
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		Bundle data = new Bundle();
		// The command-push key marks the message for the module, and its value "alarm" selects the
		// alarm handling.
		data.putString(UbPushCommandKt.UB_WEB_COMMAND_PUSH, "alarm");
		data.putString("title", "결제 완료");
		data.putString("message", "10,000원");

		// RemoteMessage is built straight from the bundle, so its data map holds the three strings
		// above.
		service.onMessageReceived(new RemoteMessage(data));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first posted notification is inspected.
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(UbPushFcm.CHANNEL_ID, posted.getChannelId());
		assertEquals("결제 완료", shadowOf(posted).getContentTitle());
		UbPush push = Ubm.INSTANCE.getBlock(UbPush.class);
		// Each stored alarm is a JSON string. The first one must keep the "message" field
		// unchanged.
		assertEquals("10,000원", new JSONObject(push.getAlarms().iterator().next()).getString("message"));

		// A new token must be passed through to storage, where the push token getter returns it.
		service.onNewToken("token-2");
		assertEquals("token-2", Ubm.INSTANCE.<UbStorageDao>getBlock(UbStorageDao.class).getPushToken());
	}
}
