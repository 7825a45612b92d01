/*
 * Downloads a URL to a file path on a new background thread for each call and reports through two
 * optional channels. A BaseListener gets one onFinish with ERR_OK, ERR_FAILED or the
 * already-exists code. A Handler gets DOWNLOADING progress messages followed by DOWNLOAD_FINISH or
 * DOWNLOAD_FAILED. The shorter download overloads pass null for whichever channel they leave out.
 * Listener calls run on the worker thread, while handler messages arrive on the handler's own
 * thread.
 */
package com.youku.pgc.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    /**
     * Message codes in what; DownloadEmoticonUtils continues the numbering with 4 and 5.
     */
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int DOWNLOAD_FAILED = 3;

    public void download(String uri, String filePath) {
        download(uri, filePath, null, null);
    }

    public void download(String uri, String filePath, BaseListener listener) {
        download(uri, filePath, listener, null);
    }

    public void download(String uri, String filePath, Handler handler) {
        download(uri, filePath, null, handler);
    }

    public void download(String uri, String filePath, BaseListener listener, Handler handler) {
        DownloadThread downloadThread = new DownloadThread(uri, filePath, listener, handler);
        downloadThread.start();
    }

    private class DownloadThread extends Thread {
        private BaseListener listener;
        private Handler handler;
        private String uri;
        private String filePath;

        public DownloadThread(String uri, String filePath, BaseListener listener, Handler handler) {
            this.uri = uri;
            this.filePath = filePath;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void run() {
            File file = null;
            try {
                // Mounted external storage is required; otherwise the thrown IOException takes the
                // shared failure path.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    file = new File(filePath);
                    // An existing file counts as already downloaded only if its parent folder
                    // already existed, so a newly created folder always leads to a real download.
                    // In the already-exists case the handler gets no message.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        if (file.exists()) {
                            // -1201: file already exists, skip the download
                            if (listener != null) {
                                listener.onFinish(new ErrorCode(ErrorCode.ERR_ALREADDY_EXISTS, ""));
                            }
                            return;
                        }
                    }
                    URL url = new URL(uri);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    int numRead = 0;
                    while ((numRead = is.read(buf)) != -1) {
                        if (handler != null) {
                            count += numRead;
                            // Progress is a whole percentage of the declared length; for example,
                            // 512 of 2048 bytes gives 25. It is only counted when a handler is
                            // set.
                            int progress = (int) ((float) count / (float) length * 100);
                            Message msg = new Message();
                            msg.what = DOWNLOADING;
                            msg.arg1 = progress;
                            handler.sendMessage(msg);
                        }
                        fos.write(buf, 0, numRead);
                    }
                    fos.close();
                    is.close();
                    // The handler's DOWNLOAD_FINISH is sent before the listener is told.
                    // DownloadEmoticonUtils' listener starts unpacking from that call.
                    if (handler != null) {
                        handler.sendEmptyMessage(DOWNLOAD_FINISH);
                    }
                    if (listener != null) {
                        listener.onFinish(new ErrorCode(ErrorCode.ERR_OK, ""));
                    }
                } else {
                    throw new IOException("external storage not mounted");
                }
            } catch (Exception e) {
                // The partial file is removed, then its parent folder, which File.delete removes
                // only if it is empty.
                if (file != null) {
                    file.delete();
                    file.getParentFile().delete();
                }
                if (listener != null) {
                    listener.onFinish(new ErrorCode(ErrorCode.ERR_FAILED, ""));
                }
                if (handler != null) {
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
                e.printStackTrace();
            }
        }
    }
}
