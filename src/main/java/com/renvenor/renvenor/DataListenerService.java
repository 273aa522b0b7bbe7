/*
 * Receives wearable data-layer events and turns each changed item under a "/wear-file" path into a
 * text file in the app's files directory, tagged "watch" in the note database. onCreate must run
 * first, because it starts the handler thread, builds the ServiceHandler on that looper and
 * creates the binder that onBind hands out for the accepted wearable actions. handleDataEvents
 * then takes the events one by one: it reads the item's path, checks that the target stays inside
 * the files directory and picks a free name. It then writes the message, deletes the item from the
 * data layer, records the tag and sends an analytics bundle. onDestroy quits the looper under
 * lock.
 */
package com.renvenor.renvenor;

import app.util.BundleBuilder;

import com.google.android.gms.wearable.DataMapItem;

import com.google.android.gms.wearable.Wearable;

import wearable.WearableListener;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import wearable.ListenerBinder;
import wearable.ServiceHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.ChannelClient.Channel;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.DataBufferIterator;
import com.google.firebase.analytics.FirebaseAnalytics;



import com.google.android.gms.common.internal.Preconditions;

import app.ui.NoteDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Wearable data layer listener that stores notes sent from the watch as files.
 */
public class DataListenerService extends Service implements WearableListener {

    /**
     * Guards the destroyed flag and the handler shutdown in onDestroy.
     */
    public final Object lock = new Object();
    /**
     * Created in onCreate and returned by onBind only for the accepted wearable actions.
     */
    public ListenerBinder binder;
    /**
     * Listener bind intent aimed at this service's own component; set in onCreate.
     */
    public Intent bindIntent;
    public ComponentName componentName;
    /**
     * Kept by onCreate if already set; otherwise it is filled with the looper of a newly started
     * HandlerThread.
     */
    public Looper looper;
    public ServiceHandler serviceHandler;
    /**
     * Set to true under lock when the service is destroyed.
     */
    public boolean destroyed;

    /**
     * Saves notes received under {@code /wear-file} paths and logs the other data events.
     */
    public final void handleDataEvents(final DataEventBuffer dataEvents) {
        Log.d("kuku", "onDataChanged: " + dataEvents);
        DataBufferIterator iterator = new DataBufferIterator(dataEvents);
        // Changed events are saved as files, deleted events are only logged, and any other type
        // logs an error.
        while(iterator.hasNext()) {
            DataEvent dataEvent = (DataEvent) iterator.next();

            DataItem dataItem = dataEvent.getDataItem();


            switch (dataEvent.getType()) {
                case DataEvent.TYPE_CHANGED:
                    Preconditions.checkNotNull(dataItem);
                    // The item's uri is parsed from its "path" column.
                    Uri uri = dataItem.getUri();
                    String path = uri.getPath();
                    // Items on any other path are skipped with an error log; break leaves only the
                    // switch, so the loop goes on to the next event.
                    if (!path.startsWith("/wear-file")) {
                        Log.e("kuku", "Unrecognized path: " + path);
                        break;
                    }
                    // Strips the 10-character "/wear-file" prefix, so "/wear-file/memo.txt" gives
                    // "/memo.txt", which File(parent, child) then places under the files
                    // directory as "memo.txt"; the tag below drops the slash the same way.
                    String file = path.substring(10);

                    DataMap map = DataMapItem.fromDataItem(dataItem).getDataMap();
                    Object message = map.get("message");
                    if (message != null) {
                        try{
                            message = (String)message;
                        } catch (ClassCastException castException) {
                            Log.w("DataMap", "Key " + "message" + " expected String but value was a " + message.getClass().getName() + ".  The default value <null> was returned.");
                            Log.w("DataMap", "Attempt to cast generated internal exception:", castException);
                            message = null;
                        }
                    }

                    // If the message is missing or not a String, out is null and Writer.append
                    // writes the four characters "null" into the file.
                    String out = (String) message;
                    Log.v("kuku", "Wear activity received message: " + out);
                    Log.v("kuku", "file=: " + file);

                    String fileShort = file;

                    try {
                        // Rejects any name that resolves outside the files directory, such as one
                        // containing "../". An empty name, from a path of exactly "/wear-file",
                        // resolves to the directory itself and is rejected as well. An IOException
                        // while resolving also skips the event.
                        if (!isInsideFilesDir(new File(this.getFilesDir(), file))) {
                            Log.e("kuku", "Unrecognized path: " + path);
                            break;
                        }
                    } catch (IOException e) {
                        Log.i("kuku", e.toString());
                        break;
                    }

                    // Starting from the received name, "-1", "-2" and so on are tried in turn: if
                    // "memo" and "memo-1" both exist, the note is saved as "memo-2".
                    try {
                        // find a free file name by appending a counter
                        for(int cf = 1; (new File(this.getFilesDir(), fileShort)).exists(); fileShort = file + "-" + cf++) {
                        }

                        File f = new File(this.getFilesDir(), fileShort);
                        if (f.exists()) f.delete();
                        try (FileOutputStream fos = new FileOutputStream(f);
                             OutputStreamWriter osw = new OutputStreamWriter(fos)) {
                            osw.append(out);
                        }
                    } catch (IOException e) {
                        // A write failure is logged and the event skipped, so the item stays in the
                        // data layer and is neither deleted nor tagged.
                        Log.i("kuku", e.toString());
                        break;
                    }

                    // remove the received item from the data layer
                    DataClient dataClient = Wearable.getDataClient(this);
                    // The delete targets the same uri the item came from (the literal
                    // uri) and runs through the data client, which returns its result as a task.
                    Task<Integer> deleteCall = dataClient.deleteDataItems(uri, DataClient.FILTER_LITERAL);

                    try {
                        // The tag uses the final free name without the slash, so it matches the
                        // file actually written. A SQLiteException returns from the whole method, so later
                        // events in this batch are not handled and no analytics bundle is sent.
                        new NoteDatabaseHelper(this, 0).insertTag(new File(fileShort).getName(), "watch");
                    } catch (SQLiteException e) {
                        Log.i("kuku", e.toString());
                        return;
                    }

                    // The analytics bundle, item id "file_received" with content type "watch", is
                    // sent only after the tag insert succeeds.
                    Bundle bundle = BundleBuilder.of(FirebaseAnalytics.Param.ITEM_ID,"file_received",
                            FirebaseAnalytics.Param.CONTENT_TYPE, "watch");
                    FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    break;
                case DataEvent.TYPE_DELETED:
                    Log.v("kuku", "Data deleted : " + dataItem.toString());
                    break;
                default:
                    Log.e("kuku", "Unknown data event Type = " + dataEvent.getType());
                    break;

            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first; the trailing
     * separator keeps a sibling such as "files2" from passing as inside "files".
     */
    private boolean isInsideFilesDir(File f) throws IOException {
        String base = this.getFilesDir().getCanonicalPath();
        return f.getCanonicalPath().startsWith(base + File.separator);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A null intent, a null action or any action not listed returns null, which refuses the
        // bind; the listed wearable actions all get the same binder.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.google.android.gms.wearable.BIND_LISTENER":
                    case "com.google.android.gms.wearable.DATA_CHANGED":
                    case "com.google.android.gms.wearable.NODE_MIGRATED":
                    case "com.google.android.gms.wearable.CHANNEL_EVENT":
                    case "com.google.android.gms.wearable.REQUEST_RECEIVED":
                    case "com.google.android.gms.wearable.MESSAGE_RECEIVED":
                    case "com.google.android.gms.wearable.CAPABILITY_CHANGED":
                        return this.binder;
                    default:
                        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
                            Log.d("WearableLS", "onBind: Provided bind intent (" + intent + ") is not allowed");
                        }
                        break;
                }
            }
        }

        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ComponentName name = new ComponentName(this, this.getClass().getName());
        this.componentName = name;
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            String nameText = String.valueOf(name);
            Log.d("WearableLS", "onCreate: ".concat(nameText));
        }

        if (this.looper == null) {
            HandlerThread thread = new HandlerThread("WearableListenerService");
            thread.start();
            this.looper = thread.getLooper();
        }

        this.serviceHandler = new ServiceHandler(this, this.looper);
        Intent intent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
        this.bindIntent = intent;
        intent.setComponent(this.componentName);
        this.binder = new ListenerBinder(this);
    }

    @Override
    public final void onDestroy() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            String nameText = String.valueOf(this.componentName);
            Log.d("WearableLS", "onDestroy: ".concat(nameText));
        }

        // Shutdown runs under lock so the flag and the handler change together. A null handler
        // means this class's onCreate never ran, and it raises IllegalStateException before
        // super.onDestroy is reached.
        synchronized(this.lock) {
            this.destroyed = true;
            ServiceHandler handler = this.serviceHandler;
            if (handler == null) {
                String nameText = String.valueOf(this.componentName);
                throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=".concat(nameText));
            } else {
                // The looper is quit first, ending its thread's message loop, and then the handler
                // is released.
                handler.getLooper().quit();
                handler.release("quit");
            }
        }

        super.onDestroy();
    }

    /**
     * The channel callbacks are required by WearableListener but do nothing, so channel events are
     * ignored.
     */
    @Override
    public final void onChannelOpened(Channel channel) {
    }

    @Override
    public final void onChannelClosed(Channel channel) {
    }

    @Override
    public final void onInputClosed(Channel channel) {
    }

    @Override
    public final void onOutputClosed(Channel channel) {
    }
}
