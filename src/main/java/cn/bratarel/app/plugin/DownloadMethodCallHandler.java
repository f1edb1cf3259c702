/*
 * Serves the download channel. "startDownload" hands a URL and target path to DownloadTask,
 * "isFileExist" reports FileUtil's check on a path, and "saveLauncher" writes image bytes to
 * launcher.<type> in the app cache directory and returns that path. Write failures answer with a
 * generic error.
 */
package cn.bratarel.app.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bratarel.app.utils.DownloadTask;
import cn.bratarel.app.utils.FileUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadMethodCallHandler implements MethodChannel.MethodCallHandler {
    Context mContext;

    DownloadMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "startDownload": {
                String url = call.argument("url");
                String path = call.argument("path");
                // No reply is sent on result for this method; completion is left to DownloadTask.
                startDownload(url, path);
                break;
            }
            case "isFileExist":
                result.success(FileUtil.isFileExist(call.argument("path")));
                break;
            case "saveLauncher": {
                byte[] data = call.argument("data");
                String type = call.argument("type");
                // For example, type "png" gives <cacheDir>/launcher.png, and a later save with the
                // same type overwrites it.
                String path = mContext.getCacheDir().getPath() + "/launcher." + type;
                saveImage(data, path, type, result);
                break;
            }
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }


    private void startDownload(String url, String path) {
        DownloadTask downloadTask = new DownloadTask(mContext);
        downloadTask.excute(url, path);
    }

    public void saveImage(byte[] data, String path, String type, MethodChannel.Result result) {
        File file = new File(path);
        // GIF bytes are copied unchanged so the animation survives. Any other type is decoded and
        // re-encoded as PNG, even when the file name carries a different extension such as .jpg.
        if (type.equals("gif")) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // A null data array throws here and is reported as an error.
                out.write(data, 0, data.length);
                out.flush();
                out.close();
                result.success(path);
            } catch (Exception e) {
                e.printStackTrace();
                result.error("error_code", "error_message", null);
            }
        } else {
            // Undecodable data yields a null bitmap. The compress call then throws inside the try,
            // the file is closed and the caller gets an error.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                bitmap.recycle();
                result.success(path);
            } catch (Exception e) {
                e.printStackTrace();
                result.error("error_code", "error_message", null);
            }
        }
    }


}
