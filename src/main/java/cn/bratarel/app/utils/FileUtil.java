/*
 * Checks whether a path names an existing file or directory, returning false instead of throwing
 * when the check itself fails.
 */
package cn.bratarel.app.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String filePath) {
        boolean isExist = false;
        try {
            File file = new File(filePath);
            isExist = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
}
