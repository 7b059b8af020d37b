/*
 * Gets a bitmap, downloading and decoding it from url when none was supplied, writes it as a PNG
 * to path, and then notifies the listener through a Handler. Everything in run() happens on
 * whichever thread calls it; only the onSaved callback is moved to the Handler's thread. The
 * listener hears nothing when the download, decoding, compression or file write fails.
 */
package account.image.save;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.account2.AccountEncoder;
import app.network.MainHandlerHolder;
import perf.convert.TraceProtoConverter;

import image.ImageSaveListener;

public class BitmapSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final String url;
    public final String path;
    public final ImageSaveListener listener;

    public BitmapSaveTask(Bitmap bmp, String url,String path,ImageSaveListener listener){
        this.bitmap = bmp;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }
    @Override
    public void run() {
        Bitmap bmp = bitmap;
        // A supplied bitmap skips the network entirely; only a null one triggers the download from
        // url.
        if (bmp == null) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                Call call = client.newCall(request);
                // execute() blocks until the response arrives, so run() holds its thread for the
                // whole download.
                InputStream input = call.execute().body().byteStream();
                try {
                    // decodeStream yields null for bytes it cannot decode, and a null bmp skips
                    // saving below.
                    bmp = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } catch (IOException e) {
                // An I/O failure leaves bmp null, so nothing is written and no callback is posted.
                e.printStackTrace();
                bmp = null;
            }
        }
        if (bmp != null) {
            String fullFileName = path;
            // The file write is serialized with any other code that locks AccountEncoder.class.
            synchronized (AccountEncoder.class) {
                File f = new File(fullFileName);
                try {
                    // Opening the stream creates the file at path or truncates an existing one.
                    FileOutputStream fOut = new FileOutputStream(f);
                    try {
                        // A false result from compress returns early and skips the callback; the
                        // finally block still closes the stream first.
                        if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                            fOut.flush();
                        } else {
                            return;
                        }
                    } finally {
                        fOut.close();
                    }
                    f.getName();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            TraceProtoConverter handler = MainHandlerHolder.mainHandler;
            Runnable billing = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSaved(path);
                    }
                }
            };
            ((Handler) handler.trace).post(billing);
        }
    }
}
