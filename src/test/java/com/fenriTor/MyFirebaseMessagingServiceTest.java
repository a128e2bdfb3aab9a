/*
 * Hands MyFirebaseMessagingService a message built from a Bundle with from, title and message
 * keys. It then reads the notification posted under id 8888. The title comes from the title key,
 * and both the short text and the expanded big text come from the message key. Tapping it fires an
 * activity PendingIntent that starts Intro with ACTION_MAIN.
 */
package com.fenriTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseMessagingServiceTest extends TabScreens {

	@Test
	public void pushMessagePostsANotificationThatOpensIntro() {
		Bundle b = new Bundle();
		b.putString("from", "/topics/notice");
		b.putString("title", "주일 예배");
		b.putString("message", "11시 예배가 생중계됩니다");
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// 8888 is the id the service posts under; any other id returns no notification and the
		// next line fails.
		Notification n = shadowOf(nm).getNotification(8888);
		assertEquals("주일 예배", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("11시 예배가 생중계됩니다", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("11시 예배가 생중계됩니다", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intro.class.getName() + " " + Intent.ACTION_MAIN, tap.getComponent().getClassName() + " " + tap.getAction());
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
	}
}
