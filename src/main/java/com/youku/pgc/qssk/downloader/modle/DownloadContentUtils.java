/*
 * Reads tasks through the content provider, split on the stat column: loadDownloadingTask returns
 * rows whose stat is not STAT_COMPLETE's ordinal, and loadDownloadedTask returns the rows where it
 * is. Each row becomes a Task through parseCursor. getStatText maps a task's state to the Chinese
 * text shown to the user.
 */
package com.youku.pgc.qssk.downloader.modle;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.youku.pgc.qssk.downloader.core.EStat;
import com.youku.pgc.qssk.downloader.core.Task;

import java.util.ArrayList;
import java.util.List;

public class DownloadContentUtils {

    /**
     * A null task gives an empty string. STAT_ERROR shows task.error when it is not empty. States
     * with no case, such as STAT_COMPLETE or STAT_NONE, get the unknown-state text.
     */
    public static String getStatText(Task task) {

        String ret = "";
        if (task != null) {
            switch (task.stat) {

                case STAT_RUNNING_PRE:
                    ret = "准备中...";
                    break;
                case STAT_RUNNING:
                    ret = "下载中...";
                    break;
                case STAT_RUNNING_WAIT:
                    ret = "等待网络...";
                    break;
                case STAT_PAUSE:
                    ret = "已暂停,点击继续下载";
                    break;
                case STAT_WAIT:
                    ret = "等待下载";
                    break;
                case STAT_ERROR:
                    if (TextUtils.isEmpty(task.error)) {
                        ret = "下载错误";
                    } else {
                        ret = task.error;
                    }
                    break;
                default:
                    ret = "未知状态";
                    break;

            }
        }

        return ret;
    }

    public static List<Task> loadDownloadingTask(Context context) {
        // Stays null when the query throws or returns no cursor; an empty list means the query ran
        // and matched no rows.
        List<Task> tasks = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // stat is compared as an EStat ordinal, so reordering the enum changes which stored
            // rows match.
            Cursor cursor = resolver.query(Task.uri, null, DBStatment.FIELD_STAT + " not in (?)",
                    new String[]{String.valueOf(EStat.STAT_COMPLETE.ordinal())}, null);
            if (cursor != null) {
                try {
                    tasks = parserCursorList(cursor);
                } finally {
                    // The cursor is closed even if parsing throws; that exception is then caught
                    // below, and tasks is still null.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    public static List<Task> loadDownloadedTask(Context context) {
        List<Task> tasks = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Task.uri, null, DBStatment.FIELD_STAT + " =? ",
                    new String[]{String.valueOf(EStat.STAT_COMPLETE.ordinal())}, null);
            if (cursor != null) {
                try {
                    tasks = parserCursorList(cursor);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Builds one Task per row in cursor order, adding whatever parseCursor returns.
     */
    private static List<Task> parserCursorList(Cursor cursor) {
        List<Task> tasks = new ArrayList<>();
        while (cursor.moveToNext()) {
            Task t = new Task();
            tasks.add(t.parseCursor(cursor));
        }
        return tasks;
    }
}
