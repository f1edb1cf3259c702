package cn.bratarel.app.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * Serves "installApk" for the install channel by handing the APK to the system installer.
 */
public class InstallApkMethodCallHandler implements MethodChannel.MethodCallHandler {

    private Context mContext;

    InstallApkMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "installApk":
                installApk(mContext, call.argument("path"));
                result.success(null);
                break;
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }

    /**
     * A file Uri is handed on as it is, which the manifest's target SDK 23 allows.
     */
    private void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
