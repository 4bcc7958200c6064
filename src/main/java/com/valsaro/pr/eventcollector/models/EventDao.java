package com.valsaro.pr.eventcollector.models;

import androidx.room.Dao;

import java.util.List;

/** Data access for the stored events; Room's generated EventDao_Impl holds the queries. */
@Dao
public interface EventDao {
    long insertEvent(EventReference event);

    void deleteEvent(EventReference event);

    void deleteEvents(List<EventReference> event);

    void updateEvent(EventReference event);

    void nukeTable();

    int nonObservabilityEvents();

    int countEventsOfType(String eventName);

    int countEventsOfTypeNoEnvelope(String eventName);

    int countEventsOfTypeWithEnvelope(String eventName);

    int countObservabilityEvents();

    int countForegroundEvents();

    int agedNonObservabilityEvents(long agedTime);

    int countOfAllEvents();

    EventReference findEventById(long targetId);

    EventReference findEventUsingFilter(String targetFilter);

    EventReference[] loadJSONEvents(String filter, long size);

    EventReference[] loadEventsOldestEventsToLimit(String targetFilter, long insertTime);

    EventReference[] loadEvents(String targetFilter, long size);

    EventReference[] loadEventsByFilterPriorityTime(String targetFilter, long priorityTime, long limit);

    EventReference[] loadEventsStringEventOlderThan(long olderThanMilis, long loadSize);

    EventReference[] loadEventsOlderThan(long olderThanMilis, long loadSize);

    EventReference[] loadRemovalCandidatesEvents(String targetFilter, long insertTime, long limit);

    List<EventReference> selectAllEvents();
}
