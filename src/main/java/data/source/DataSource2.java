package data.source;

import java.util.List;

import model.Entity;

/**
 * Writable source of entities.
 */
public interface DataSource2 {
    /**
     * Persist entity
     * @param entity the entity to persist
     *
     * @return {@code true} if successful, {@code false} otherwise
     */
    boolean add(Entity entity);

    /**
     * Remove all the data from source
     */
    void clear();

   
    /**
     * Takes a selection string and returns an untyped List, so callers cast the elements.
     */
    List find(String maxScreenshot_SELECTION);
}
