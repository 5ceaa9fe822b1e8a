package com.norrovik.school.DB_ROOM;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.messages.ChatSession;
import app.messages.ChatSessionDao;
import app.messages.DateConverter;
import app.messages.Message;
import app.messages.MessageDao;
import app.messages.MessageDao_Impl;
import app.messages.Student;
import app.messages.StudentDao;

/**
 * The app's Room database, one instance per process: stored messages, chat sessions and the
 * parents' students.
 */
@Database(entities = {Message.class, ChatSession.class, Student.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class App_DB extends RoomDatabase {
    // One database per process; getInstance is synchronized so two threads cannot build two.
    private static App_DB instance;
    private MessageDao messageDao;

    public static synchronized App_DB getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the database does not hold an activity. It is
            // built without allowMainThreadQueries, so queries go through execute or another
            // thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), App_DB.class, "app_db").build();
        }
        return instance;
    }

    /**
     * MessageDao has no Room annotations; its implementation is the given MessageDao_Impl.
     */
    public synchronized MessageDao messageDao() {
        // Made on first use and then reused; the method is synchronized so racing callers share
        // one.
        if (messageDao == null) {
            messageDao = new MessageDao_Impl(this);
        }
        return messageDao;
    }

    public abstract ChatSessionDao chatSessionDao();

    public abstract StudentDao studentDao();

    /**
     * Runs the work on the database's query executor, off the calling thread.
     */
    public void execute(Runnable runnable) {
        getQueryExecutor().execute(runnable);
    }
}
