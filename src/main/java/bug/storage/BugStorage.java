/*
 * Declares the operations for storing, loading, updating and deleting bug records, including a
 * close call.
 */
package bug.storage;

import android.content.Context;

import com.instabug.bug.model.Bug;

import java.util.List;

public interface BugStorage {
    void clearAll();

    void close();

    void delete(String str);

    List loadBugs(Context context);

    void putValue(String str, Object obj);

    long insertBug(Bug bug);
}
