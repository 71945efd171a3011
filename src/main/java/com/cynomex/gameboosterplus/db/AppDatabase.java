/*
 * Gives the app one shared Room database whose only data access is the AppInfoDao, built lazily on
 * first request.
 */
package com.cynomex.gameboosterplus.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {

    public abstract AppInfoDao appInfoDao();

    private static AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        // Built once from the application context, with queries allowed on the main thread.
        if (INSTANCE == null) {
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "app-info-db")
                            .allowMainThreadQueries()
                            .build();
        }
        return INSTANCE;
    }
}
