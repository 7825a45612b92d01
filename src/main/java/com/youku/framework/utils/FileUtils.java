/*
 * True only for a non-empty path that names an existing regular file, not a directory.
 */
package com.youku.framework.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }
}
