package com.valsaro.pr.eventcollector.models;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One stored event: its JSON, the event type it was filed under (filter), and whether the JSON is
 * already a complete envelope (1) or a single client-side event (0).
 */
@Entity(indices = {@Index("id"), @Index({"insertTime", "filter"})})
public class EventReference {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int hasEnvelope;
    public long insertTime;
    public String eventName;
    public String filter;
    public String jsonStr;
}
