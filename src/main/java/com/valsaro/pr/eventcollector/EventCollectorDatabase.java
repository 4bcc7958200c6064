package com.valsaro.pr.eventcollector;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valsaro.pr.eventcollector.models.EventDao;
import com.valsaro.pr.eventcollector.models.EventReference;

/** The collector's Room database ("EventCollectionDb"); Room's generated EventCollectorDatabase_Impl builds it. */
@Database(entities = {EventReference.class}, version = 2, exportSchema = false)
public abstract class EventCollectorDatabase extends RoomDatabase {
    public abstract EventDao getEventDao();
}
