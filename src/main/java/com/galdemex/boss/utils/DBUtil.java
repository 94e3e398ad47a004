/*
 * Gives the rest of the app one shared handle to the local database through getInstance, which
 * opens the connection on first use. Chat users are read and upserted by user name, and per-user
 * notifications are inserted and counted by action type. DBOpenHelper builds both tables and the
 * notification unique index; close drops the connection and the singleton together, so later calls
 * start over.
 */
package com.galdemex.boss.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.applib.model.EmUser;
import com.galdemex.boss.activity.MainApplication;
import com.galdemex.boss.vo.NewNotify;
import com.galdemex.boss.vo.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one app-wide SQLite file, galdemex.db, holding chat users and notifications. The connection
 * is static, so every instance shares it.
 */
public class DBUtil {

    /**
     * Table names used both in queries and in the schema strings of DBOpenHelper, so they must
     * stay in step.
     */
    public static final String TB_EM_USER = "em_user";
    public static final String TB_NEW_NOTIFY = "new_notify";

    public static final String NICK_NAME = "nick";

    private final Context context;


    /**
     * Static, so it outlives any one instance; every query method uses it directly and fails if it
     * is null, as it is after close.
     */
    private static SQLiteDatabase db = null;


    private DBOpenHelper dbOpenHelper;

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile DBUtil dBUtil;

    public DBUtil(Context context) {
        this.context = context;

    }

    /**
     * The context is used only when the singleton is first built; later calls ignore it and return
     * the existing instance.
     */
    public static DBUtil getInstance(Context context) {
        if (dBUtil == null) {
            synchronized (DBUtil.class) {
                if (dBUtil == null) {
                    DBUtil opened = new DBUtil(context);
                    // The connection is opened only if no open one exists, so an instance built
                    // while db is still open reuses it and gets no helper of its own.
                    if (db == null || !db.isOpen()) {
                        opened.open();
                    }
                    dBUtil = opened;
                }
            }
        }

        return dBUtil;
    }

    /**
     * Same as getInstance(Context) but uses the application object, so it can be called without a
     * context at hand.
     */
    public static DBUtil getInstance() {
        if (dBUtil == null) {
            synchronized (DBUtil.class) {
                if (dBUtil == null) {
                    DBUtil opened = new DBUtil(MainApplication.getInstance());
                    if (db == null || !db.isOpen()) {
                        opened.open();
                    }
                    dBUtil = opened;
                }
            }
        }

        return dBUtil;
    }

    /**
     * getWritableDatabase creates the file and runs onCreate, or runs onUpgrade when the stored
     * version is below 2.
     */
    public void open() throws SQLiteException {
        dbOpenHelper = new DBOpenHelper(context, "galdemex.db",
                null, 2);
        try {
            db = dbOpenHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            // Falls back to a read-only handle when a writable one cannot be opened.
            db = dbOpenHelper.getReadableDatabase();
        }

    }

    /**
     * Clears both the connection and the singleton, so the next getInstance call reopens.
     */
    public void close() {
        // Since db is static, closing here also closes it for anyone still holding the old
        // instance.
        if (db != null) {
            db.close();
            db = null;
        }
        if (dBUtil != null) {
            dBUtil = null;
        }

    }

    /**
     * 操作Em_user表
     */

    public EmUser searchEmUserByUserName(String userName) {
        // The name is bound as a parameter; String.valueOf turns a null name into the text null
        // rather than a null argument.
        List<EmUser> list = ConvertToEmUserList(db.query(TB_EM_USER, null,
                "user_name=?", new String[]{String.valueOf(userName)}, null, null,
                null, null));
        // user_name is unique in the schema, so at most one row matches; no match gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Reads the cursor's current row; the column names must match DB_EM_USER.
     */
    private EmUser ConvertToEmUserObject(Cursor cursor) {

        EmUser vo = new EmUser();
        vo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        vo.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        vo.setFaceImageUrl(cursor.getString(cursor.getColumnIndex("face_image_url")));
        vo.setObjectType(cursor.getString(cursor.getColumnIndex("object_type")));
        vo.setObjectId(cursor.getInt(cursor.getColumnIndex("object_id")));
        vo.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        return vo;
    }

    /**
     * Walks the rows from the start and closes the cursor, so callers must not reuse it.
     */
    private List<EmUser> ConvertToEmUserList(Cursor cursor) {

        List<EmUser> list = new ArrayList<EmUser>();

        while (cursor.moveToNext()) {

            EmUser vo = ConvertToEmUserObject(cursor);
            list.add(vo);

        }
        cursor.close();

        return list;

    }

    /**
     * userNames is pasted into the SQL as is, so each name must already be quoted and escaped and
     * the names joined with commas, as getEmUsers(List) does.
     */
    public List<EmUser> getEmUsers(String userNames) {// 要在sql中加单引号
        String sql = "select * from " + "em_user" + " where " + "user_name" + " in ("
                + userNames + ")";
        return ConvertToEmUserList(db.rawQuery(sql, null));
    }

    public Map<String, EmUser> getEmUsers(List<String> userNames) {
        List<String> newList = new ArrayList<String>();
        for (String u : userNames) {
            // Each name is wrapped in single quotes with inner quotes doubled; for example, [ab,
            // o'k] becomes 'ab','o''k' after joining.
            newList.add("'" + String.valueOf(u).replace("'", "''") + "'");
        }
        String ids = StringHelper.toBunch(newList, ",");
        List<EmUser> list = getEmUsers(ids);
        // Keyed by user name; names not found are simply absent from the map.
        Map<String, EmUser> map = new HashMap<String, EmUser>();
        for (EmUser v : list) {
            map.put(v.getUserName(), v);
        }
        return map;
    }

    /**
     * Tries an update first and inserts only when no row matched, so an existing user keeps its
     * _id.
     */
    public boolean insertOrUpdateEmUser(EmUser vo) {
        boolean suc = updateEmUser(vo);
        if (suc) {
            return true;
        } else {
            return insertEmUser(vo);
        }
    }

    /**
     * Returns true only for a positive row id; insert reports a failure such as a duplicate
     * user_name by returning -1.
     */
    public boolean insertEmUser(EmUser vo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_name", vo.getUserName());
        contentValues.put("nick_name", vo.getNickName());
        contentValues.put("object_id", vo.getObjectId());
        contentValues.put("object_type", vo.getObjectType());
        contentValues.put("face_image_url", vo.getFaceImageUrl());
        try {
            long flag = db.insert(TB_EM_USER, null, contentValues);
            if (flag > 0)
                return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only nick_name and face_image_url are rewritten; object_id and object_type keep their stored
     * values. Returns true when at least one row matched.
     */
    public boolean updateEmUser(EmUser vo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("nick_name", vo.getNickName());
        contentValues.put("face_image_url", vo.getFaceImageUrl());
        long rtnInt = db.update(TB_EM_USER, contentValues, "user_name=?",
                new String[]{String.valueOf(vo.getUserName())});
        if (rtnInt > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a UserInfo to a chat user whose name is the object type plus the id, so id 42 gives
     * b42. Returns true whatever the upsert reports.
     */
    public boolean insertOrUpdateEmUser(UserInfo vo) {
        EmUser user = new EmUser();
        user.setFaceImageUrl(vo.getFaceImageUrl());
        user.setObjectId(vo.getId());
        user.setObjectType("b");
        user.setUserName(user.getObjectType() + vo.getId());
        user.setNickName(vo.getName());
        insertOrUpdateEmUser(user);
        return true;
    }


    /**
     * Marks every notification of this user and action type as read by setting read_status to 1.
     */
    public void updateNotifyReaded(int userId, String actionType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("read_status", 1);
        db.update(TB_NEW_NOTIFY, contentValues, "user_id"
                + "=" + userId + " and " + "action_type" + "=?",
                new String[]{String.valueOf(actionType)});
    }

    /**
     * Counts unread rows per action type; three unread rows of type x and one of y give {x=3,
     * y=1}. Types with nothing unread are absent, not zero.
     */
    public Map<String, Integer> getNotifyNoRead(int userId) {
        String sql = "select action_type," + "count(*) total from "
                + TB_NEW_NOTIFY + " where user_id=" + userId + " and "
                + "read_status" + "=0 group by action_type";
        Map<String, Integer> map = new HashMap<String, Integer>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int total = cursor.getInt(cursor.getColumnIndex("total"));
            String action_type = cursor.getString(cursor
                    .getColumnIndex("action_type"));
            map.put(action_type, total);

        }
        cursor.close();

        return map;

    }

    /**
     * time is in epoch milliseconds and is stored as yyyy-MM-dd HH:mm:ss text. Nothing is stored
     * when the current user id is 0 or objectid is 0.
     */
    public void insertNewNotify(String action, int objectid, long time) {
        int userId = UserStateUtil.getInstance().getUserId();
        if (userId != 0 && objectid != 0) {
            NewNotify vo = new NewNotify();
            vo.setActionType(action);
            vo.setUserId(userId);
            vo.setObjectId(objectid);
            vo.setReadStatus(0);
            vo.setCreateTime(DateHelper.toString(new Date(time),
                    "yyyy-MM-dd HH:mm:ss"));
            insertNewNotify(vo);
        }
    }

    /**
     * The unique index on user_id, action_type and object_id makes a repeated notification fail to
     * insert, so each one is recorded once.
     */
    public void insertNewNotify(NewNotify vo) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", vo.getUserId());
        contentValues.put("action_type", vo.getActionType());
        contentValues.put("object_id", vo.getObjectId());
        contentValues.put("read_status", vo.getReadStatus());
        contentValues.put("create_time", vo.getCreateTime());
        try {
            db.insert(TB_NEW_NOTIFY, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        /**
         * 聊天联系人表
         */
        private static final String DB_EM_USER = "create table if not exists "
                + TB_EM_USER + " (" + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + "user_name"
               +" text unique,"+ "nick_name" + " text," + "object_id"
                + " integer," + "object_type" + " text,"
                + "face_image_url" + " text);";

        /**
         * 消息提醒
         */

        private static final String DB_NEW_NOTIFY = "create table if not exists "
                + TB_NEW_NOTIFY
                + " ("
                + "_id"
                + " INTEGER PRIMARY KEY, "
                + "user_id"
                + " INTEGER NOT NULL, "
                + "action_type"
                + " VARCHAR(128) NOT NULL, "
                + "object_id"
                + " INTEGER NOT NULL DEFAULT 0,"
                + "read_status"
                + " INTEGER NOT NULL DEFAULT 0, "
                + "create_time" + " DATETIME NOT NULL);";

        /**
         * 消息通知唯一索引！！！
         */
        private static final String NEW_NOTIFY_UNIQUE_INDEX = "CREATE UNIQUE index if not exists type_id_unique ON new_notify (user_id, action_type, object_id);";

        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
            super(context, name, factory, version);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_EM_USER);
            db.execSQL(DB_NEW_NOTIFY);
            db.execSQL(NEW_NOTIFY_UNIQUE_INDEX);
        }

        /**
         * An upgrade only adds the notification table and its index and leaves em_user as it was.
         * The if not exists clauses make these statements harmless when the objects already exist.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(DB_NEW_NOTIFY);
            db.execSQL(NEW_NOTIFY_UNIQUE_INDEX);
        }

    }

}
