/*
 * Names the task table, its columns and the SQL that creates the table and its index.
 * ContentPrivider, DBHelper and DownloadContentUtils all build their queries from these constants.
 */
package com.youku.pgc.qssk.downloader.modle;

public class DBStatment {
    public static final String TABLE_NAME = "t_download_task";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_TASK_ID = "taskid";
    public static final String FIELD_TITLE = "title";
    /**
     * Holds the EStat ordinal; DownloadContentUtils filters on this column by ordinal.
     */
    public static final String FIELD_STAT = "stat";
    public static final String FIELD_PROGRESS = "progress";
    public static final String FIELD_THREAD_COUNT = "threadcount";
    public static final String FIELD_FILE_SIZE = "filezie";
    public static final String FIELD_WORKERS = "workers";
    public static final String FIELD_QA = "quality";
    public static final String FIELD_DONE = "done";
    public static final String FIELD_FILE = "savefile";

    public static final String FIELD_URL_FA = "urlfactory";
    public static final String FIELD_THUMB = "thumb";
    public static final String FIELD_SLICE_DUR = "slicedur";
    public static final String FIELD_WORKER_SQ = "workersq";
    public static final String FIELD_SLICE_NUM = "slicenum";
    public static final String FIELD_URL = "desturl";

    public static final String TABLE_INDEX_TASKID = "i_download_taskid";

    /**
     * _id autoincrements, taskid is UNIQUE so a second row with the same task id is rejected, and
     * progress and done default to 0.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "("
            + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FIELD_TASK_ID + " VARCHAR(32) UNIQUE, "
            + FIELD_TITLE + " TEXT, "
            + FIELD_STAT + " INTEGER, "
            + FIELD_PROGRESS + " INTEGER DEFAULT 0, "
            + FIELD_THREAD_COUNT + " INTEGER , "
            + FIELD_FILE_SIZE + " INTEGER , "
            + FIELD_QA + " INTEGER , "
            + FIELD_DONE + " INTEGER DEFAULT 0, "
            + FIELD_WORKERS + " TEXT, "
            + FIELD_FILE + " TEXT, "
            + FIELD_URL_FA + " TEXT, "
            + FIELD_THUMB + " TEXT, "
            + FIELD_SLICE_DUR + " TEXT, "
            + FIELD_WORKER_SQ + " INTEGER, "
            + FIELD_SLICE_NUM + " INTEGER, "
            + FIELD_URL + " TEXT);";


    /**
     * IF NOT EXISTS lets this run again without failing when the index already exists.
     */
    public static final String SQL_CREATE_INDEX_TASKID = "CREATE INDEX IF NOT EXISTS " + TABLE_INDEX_TASKID + " ON " + TABLE_NAME + "(" + FIELD_TASK_ID + ");";

    public static final String SQL_DELETE_TABLE = "DELETE TABLE "
            + TABLE_NAME + ";";

}
