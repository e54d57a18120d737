/*
 * Polls a server for notification items and turns them into system notifications. A caller starts
 * it through startNotifyService, which sets the static start flag and sends a Start command;
 * onStartCommand then loads the session token and schedules a one-shot Timer. When the timer
 * fires, fetchNotifications makes an asynchronous Retrofit call. A worker thread then walks the
 * returned list, sets the shared currentNotify field, posts a notification and schedules the next
 * poll. Other commands open the TabCustomAV screen or cancel notifications and stop the service,
 * and onDestroy halts any pending poll.
 */
package wbon.live.socialfame.controller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.model.NotifyModel;

/**
 * Started service that polls the server on a timer and posts one notification per item of type 1.
 * Polling continues only while successful responses keep scheduling the next run; a failed call,
 * an unsuccessful response, an empty list or a stopped service schedules nothing more.
 */
public class NfySrvice extends Service {

    /**
     * Preference store created in startPolling; the worker thread writes each type 1 item's
     * NfyFtime back through it, so it must exist before the first response arrives.
     */
    AppHelper prefStore;
    /**
     * Rebuilt on every command to onStartCommand; fetchNotifications uses whichever instance is
     * current when the timer fires.
     */
    ApiConfig apiClient;
    NotificationManager notificationManager;
    /**
     * The token is sent with every poll; notifyTime holds the latest NfyFtime text, which is also
     * parsed into the delay.
     */
    String sessionToken = "x", notifyTime, notifyTag, baseUrl = "x";
    Context appContext;
    /**
     * Item being shown. The worker thread sets it just before calling showInboxNotification or
     * sendNotification, which read most of their extras and texts from it rather than from
     * parameters, so they depend on that order.
     */
    NotifyModel currentNotify;

    /**
     * Milliseconds before the next poll: 15000 at start, then each type 1 item's NfyFtime, so the
     * last such item in a list decides the delay.
     */
    long notifyDelay = 15000;
    /**
     * Incremented before each type 1 item is shown, so the first notification gets id 1. It is
     * both notification id and PendingIntent request code, and the MnAcv command cancels the
     * notification with the current value.
     */
    int notifyCount = 0;
    /**
     * Set by onDestroy and read from the timer and worker threads, hence volatile; once true, no
     * further poll is scheduled or run.
     */
    volatile boolean stopped;
    /**
     * Latest scheduled Timer, kept so onDestroy can cancel it.
     */
    volatile Timer pollTimer;

    /**
     * Used only on API 26 and up, where createNotificationChannel registers the channel under this
     * id and name.
     */
    String CHANNEL_ID = "x";
    String CHANNEL_NAME = "Y";

    /**
     * Static, so it outlives service instances; only the two-argument startNotifyService sets it.
     */
    static Activity hostActivity;
    /**
     * Set to 1 by either startNotifyService overload and never reset in this class; onStartCommand
     * ignores every command until it is 1.
     */
    static int startFlag;

    /**
     * Same as the overload below, but also records the caller's activity in the static
     * hostActivity.
     */
    public static void startNotifyService(Context context, Activity hostActivity) {
        NfySrvice.hostActivity = hostActivity;
        NfySrvice.startFlag = 1;
        Intent notifyUserIntent = new Intent(context, NfySrvice.class);
        // onStartCommand dispatches on this extra, not on the Intent action.
        notifyUserIntent.putExtra("action", "Start");
        notifyUserIntent.setAction("start");
        context.startService(notifyUserIntent);
    }

    /**
     * Sets the flag and sends Start without changing hostActivity, so an activity stored by the
     * other overload stays in place.
     */
    public static void startNotifyService(Context context) {
        NfySrvice.startFlag = 1;
        Intent notifyUserIntent = new Intent(context, NfySrvice.class);
        notifyUserIntent.putExtra("action", "Start");
        notifyUserIntent.setAction("start");
        context.startService(notifyUserIntent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuilt on each command before any branch, so later commands replace the instances the
        // polling code uses.
        appContext = getApplicationContext();
        apiClient = new ApiConfig(appContext);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Commands arriving before any startNotifyService call are ignored, leaving the service
        // started with nothing scheduled.
        if (NfySrvice.startFlag == 1) {
            String intentAction = intent.getStringExtra("action");
            if (intentAction != null) {
                if (intentAction.equals("Start")) {
                    startPolling();
                } else if (intentAction.equals("MnAcv")) {
                    // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; afterwards
                    // the notification whose id equals the current notifyCount is cancelled.
                    Intent avTabIntent = new Intent(getApplicationContext(), TabCustomAV.class);
                    avTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(avTabIntent);
                    notificationManager.cancel(notifyCount);
                } else if ("clear".equals(intentAction)) {
                    // The clear and close branches do the same thing. They drop foreground state,
                    // cancel every notification this app has posted and stop the service, and
                    // onDestroy then cancels the pending poll.
                    stopForeground(true);
                    notificationManager.cancelAll();
                    stopService(new Intent(getApplicationContext(), NfySrvice.class));
                } else if ("close".equals(intentAction)) {
                    stopForeground(true);
                    notificationManager.cancelAll();
                    stopService(new Intent(getApplicationContext(), NfySrvice.class));
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The flag is set first so a timer task or worker thread still running sees it and
        // schedules nothing more.
        stopped = true;
        if (pollTimer != null) pollTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    void startPolling() {
        prefStore = new AppHelper(appContext);
        // Read once per Start; a token changed later is used only after the next Start command.
        sessionToken = prefStore.getString("sessionIdToken");

        notifyTime = prefStore.getString("NfyFtime");
        notifyTag = prefStore.getString("NfyTe");


        // The first poll waits 15 seconds whatever NfyFtime is stored; only a type 1 item changes
        // the delay.
        notifyDelay = 15000;
        scheduleNextPoll();
    }

    // Schedules the next notification poll after notifyDelay milliseconds.
    private void scheduleNextPoll() {
        if (stopped) return;
        // The task runs once and then cancels its timer, which ends the timer's thread; each
        // further poll needs another scheduleNextPoll call, which creates a fresh Timer. onDestroy
        // cancels the one still waiting.
        final Timer timer = new Timer();
        final TimerTask myTimerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Checked again because onDestroy may run during the delay.
                if (!stopped) fetchNotifications();
            }
        };
        timer.schedule(myTimerTask, notifyDelay);
        pollTimer = timer;
    }


    private void sendNotification(int notify_id, String title, String name) {

        // Blocking download, done on the worker thread from fetchNotifications. A failed download
        // gives null, which is passed on as large icon, big picture and custom view image.
        Bitmap bitmap = downloadBitmap(name);
        Intent notificationIntent = new Intent(this, NfyAv.class);
        // The action and the request code (the notification's count) keep each PendingIntent apart:
        // an equal Intent and request code would get back the existing one with its old extras.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.putExtra("post_idfk", "" + notify_id);
        notificationIntent.putExtra("notify_id", "" + notify_id);
        notificationIntent.putExtra("image_url", name);
        notificationIntent.putExtra("avType", currentNotify.avType);
        notificationIntent.putExtra("item_url", currentNotify.item_url);
        notificationIntent.putExtra("web_link", currentNotify.web_link);
        notificationIntent.putExtra("apUq", currentNotify.apUq);
        notificationIntent.putExtra("uOrs", currentNotify.uOrs);
        notificationIntent.putExtra("open_from", "notify");

        // FLAG_ONE_SHOT lets the PendingIntent fire once; FLAG_IMMUTABLE keeps its extras fixed.
        PendingIntent intent = PendingIntent.getActivity(this, notify_id,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);

        contentView.setImageViewBitmap(R.id.iViewNotify, bitmap);
        contentView.setTextViewText(R.id.tViewNotify, currentNotify.nfy_title);
        contentView.setTextViewText(R.id.tViewTimeNotify, currentNotify.nofy_time);
        contentView.setTextViewText(R.id.tViewCategoryNotify, currentNotify.nofy_category);

        Uri alarmSound =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // No channel id is given, which fits this path: fetchNotifications calls it only below API
        // 26. The custom view shows the image, title, time and category when expanded.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(bitmap)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentIntent(intent)
                        .setCustomBigContentView(contentView)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap));
        // Posting with an id already shown replaces that notification.
        notificationManager.notify(notify_id, notificationBuilder.build());
    }


    private void showInboxNotification(String name) {

        String channel_id = "";
        // fetchNotifications calls this method only on API 26 and up, so the channel is registered
        // before the builder uses its id.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            channel_id = createNotificationChannel();
        }

        Bitmap bitmap = downloadBitmap(name);

        Intent notifyIntent = new Intent(this, NfyAv.class);
        notifyIntent.setAction(Long.toString(System.currentTimeMillis()));
        // Extras match those in sendNotification, with notifyCount as the id and as request code,
        // so each PendingIntent stays distinct.
        notifyIntent.putExtra("post_idfk", "" + notifyCount);
        notifyIntent.putExtra("notify_id", "" + notifyCount);
        notifyIntent.putExtra("image_url", name);
        notifyIntent.putExtra("avType", currentNotify.avType);
        notifyIntent.putExtra("item_url", currentNotify.item_url);
        notifyIntent.putExtra("web_link", currentNotify.web_link);
        notifyIntent.putExtra("apUq", currentNotify.apUq);
        notifyIntent.putExtra("uOrs", currentNotify.uOrs);
        notifyIntent.putExtra("open_from", "notify");

        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, notifyCount,
                notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setPriority applies below API 26; on 26 and up the channel's high importance governs how
        // the notification appears.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, channel_id)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.main_app_logo)
                .setContentTitle(currentNotify.nfy_title)
                .setTicker(appContext.getResources().getString(R.string.app_name))
                .setContentText(currentNotify.nofy_category)
                .setSound(alarmSound, AudioManager.STREAM_NOTIFICATION)
                .setAutoCancel(true)
                .setContentIntent(notifyPendingIntent)
                .setChannelId(channel_id)
                .setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setStyle(new NotificationCompat.InboxStyle());


        NotificationManager nMgr = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        nMgr.notify(notifyCount, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationChannel mChannel = null;
        // Runs for every notification. Registering an existing channel id again is allowed, but
        // the channel keeps most settings it was first created with, such as sound and lights.
        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        mChannel.setLightColor(0xFFff0000);
        mChannel.enableVibration(true);
        mChannel.setSound(alarmSound, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
        return CHANNEL_ID;
    }

    private Bitmap downloadBitmap(String url) {
        try {
            // Gives null when the URL is malformed or the connection or read throws; decodeStream
            // also returns null for data it cannot decode.
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private void fetchNotifications() {
        // Uses the token loaded by startPolling; enqueue is asynchronous, so this returns at once
        // and the timer thread ends.
        final Call<List<NotifyModel>> call = apiClient.getDataService().fetchNotifications(sessionToken);
        call.enqueue(new Callback<List<NotifyModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<NotifyModel>> call, @NonNull Response<List<NotifyModel>> response) {
                // An unsuccessful response, or a stop during the call, schedules nothing and so
                // ends polling.
                if (response.isSuccessful() && !stopped) {
                    Log.e("SUCCESS", "SUCCESS");

                    final List<NotifyModel> allNotifies = response.body();

                    // The images are downloaded off the main thread, and each response schedules
                    // one poll at most.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean pollAgain = false;
                            // Example: for [type 0, type 1 with NfyFtime "30000"], the first item
                            // only sets pollAgain; the second posts notification notifyCount+1 and
                            // sets the delay to 30000, so the next poll runs 30 seconds later. An
                            // empty list, or one with only other types, stops polling.
                            for (int i = 0; i < allNotifies.size(); i++) {
                                currentNotify = allNotifies.get(i);
                                if (currentNotify.type == 0) {
                                    pollAgain = true;

                                } else if (currentNotify.type == 1) {
                                    pollAgain = true;
                                    notifyCount++;
                                    notifyTime = currentNotify.NfyFtime;
                                    // Integer.valueOf and Long.valueOf below throw
                                    // NumberFormatException for non-numeric text, which ends this
                                    // thread with no further poll scheduled.
                                    int notifyFk = Integer.valueOf(currentNotify.notifyId);
                                    // Stored in preferences; startPolling reads it back into
                                    // notifyTime but still starts with 15000.
                                    prefStore.setString("NfyFtime", notifyTime);
                                    notifyDelay = Long.valueOf(notifyTime);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        showInboxNotification(currentNotify.nofy_url);
                                    } else {
                                        sendNotification(notifyCount, currentNotify.nfy_title, currentNotify.nofy_url);
                                    }

                                }

                            }
                            if (pollAgain) {
                                scheduleNextPoll();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NotifyModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
                // Shows the call and error in a toast; nothing is scheduled, so polling stops
                // until another Start.
                Toast.makeText(getApplicationContext(), "call = " + call.toString() + " t = " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
