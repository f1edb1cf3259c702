package cn.bratarel.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载工具类：在后台线程把 url 的内容写入 path
 */
public class DownloadTask {
    private Context mContext;

    public DownloadTask(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The body is written beside the file and renamed to path once whole, so a file at path is
     * always a finished download. A failed download leaves nothing at path.
     */
    public void excute(final String url, final String path) {
        Runnable downloadRunnable = new Runnable() {

            @Override
            public void run() {
                File part = new File(path + ".part");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    part.delete();
                    return;
                }
                part.renameTo(new File(path));
            }
        };

        Thread downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }
}
