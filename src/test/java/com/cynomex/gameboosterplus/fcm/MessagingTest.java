/*
 * Robolectric tests of incoming push messages. A data message makes MyFirebaseMessagingService
 * start MyJobService, which logs when it runs and stops itself. A message carrying only a
 * notification starts no service and logs its body.
 */
package com.cynomex.gameboosterplus.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Test
    public void dataMessageStartsTheJobServiceWhichRunsItsJob() {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("k", "v").build());
        // getNextStartedService returns the intent of the started service and removes it from the
        // queue.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // The tag sits somewhere in the extras bundle, so the bundle's text form is searched
        // instead of naming a key.
        assertTrue(job.getExtras().toString().contains("my-job-tag"));

        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        MyJobService service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyJobService").get(0).msg);
        assertTrue(shadowOf(service).isStoppedBySelf()); // a(...) said the job is done
    }

    @Test
    public void notificationOnlyMessageSchedulesNothing() {
        Bundle bundle = new Bundle();
        // A bundle shaped as a notification message with a body and no data entries.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "New levels are out");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Index 1: the body is the second line logged under this tag.
        assertEquals("Message Notification Body: New levels are out",
                ShadowLog.getLogsForTag("MyFirebaseMsgService").get(1).msg);
    }
}
