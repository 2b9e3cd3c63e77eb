package cn.com.telnevan.i.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ExamResultDetailDao} on its own SQLite database, "exam_result_detail.db".
 */
public class ExamResultDetailDaoImpl implements ExamResultDetailDao {

    private static final String DB_NAME = "exam_result_detail.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "EXAM_RESULT_DETAIL";

    private final DBHelper dbHelper;

    public ExamResultDetailDaoImpl(Context context) {
        dbHelper = new DBHelper(context.getApplicationContext());
    }

    @Override
    public List<ExamResultDetail> listAnswerByUserExamId(String userExamId, Boolean sync) {
        String selection = "USER_EXAM_ID = ?";
        String[] args = new String[]{userExamId};
        if (sync != null) {
            selection += " AND SYNC = ?";
            args = new String[]{userExamId, sync ? "1" : "0"};
        }
        List<ExamResultDetail> list = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "USER_EXAM_ID", "PAPER_SUIT_QUESTION_ID", "QUESTION_ID", "ANSWER"},
                selection, args, null, null, "UPDATE_TIME ASC, _id ASC")) {
            while (cursor.moveToNext()) {
                ExamResultDetail detail = new ExamResultDetail();
                detail.setId(cursor.getLong(0));
                detail.setUserExamId(cursor.getString(1));
                detail.setPaperSuitQuestionId(cursor.getLong(2));
                detail.setQuestionId(cursor.getLong(3));
                detail.setAnswer(cursor.getString(4));
                list.add(detail);
            }
        }
        return list;
    }

    @Override
    public void saveOrUpdateAnswer(String userExamId, long paperSuitQuestionId, long questionId, String answer, boolean sync) {
        ContentValues values = new ContentValues();
        values.put("USER_EXAM_ID", userExamId);
        values.put("PAPER_SUIT_QUESTION_ID", paperSuitQuestionId);
        values.put("QUESTION_ID", questionId);
        values.put("ANSWER", answer);
        values.put("SYNC", sync ? 1 : 0);
        values.put("UPDATE_TIME", System.currentTimeMillis());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updated = db.update(TABLE, values, "USER_EXAM_ID = ? AND QUESTION_ID = ?",
                new String[]{userExamId, String.valueOf(questionId)});
        if (updated == 0) {
            db.insert(TABLE, null, values);
        }
    }

    @Override
    public void delete(String userExamId, long questionId) {
        dbHelper.getWritableDatabase().delete(TABLE, "USER_EXAM_ID = ? AND QUESTION_ID = ?",
                new String[]{userExamId, String.valueOf(questionId)});
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "USER_EXAM_ID TEXT, "
                    + "PAPER_SUIT_QUESTION_ID INTEGER NOT NULL, "
                    + "QUESTION_ID INTEGER NOT NULL, "
                    + "ANSWER TEXT, "
                    + "SYNC INTEGER NOT NULL, "
                    + "UPDATE_TIME INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
