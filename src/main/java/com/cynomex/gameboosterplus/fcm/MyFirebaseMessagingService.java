/*
 * Receives Firebase Cloud Messaging callbacks and mostly only logs them. A message with a
 * non-empty data map also schedules a one-off job that runs MyJobService. A refreshed token is
 * logged and then passed to sendRegistrationToServer, whose body does nothing.
 */
package com.cynomex.gameboosterplus.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());

      scheduleJob();
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  @Override public void onNewToken(String s) {
    Log.d(TAG, "Refreshed token: " + s);

    sendRegistrationToServer(s);
  }

  private void sendRegistrationToServer(String s) {
    // The token is not forwarded anywhere.
  }

  /**
   * Schedule a job using FirebaseJobDispatcher.
   */
  private void scheduleJob() {
    // Only a service and a tag are set on the job, so the dispatcher applies its default trigger
    // and constraints; the tag is the name the dispatcher uses to identify this job.
    FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
    dispatcher.schedule(dispatcher.newJobBuilder()
        .setService(MyJobService.class)
        .setTag("my-job-tag")
        .build());
  }
}
