/*
 * On subscription, deletes issues.cache and conversations.cache from the context's cache directory
 * when they exist, then emits the owning migration once and completes.
 */
package migration;

import java.io.File;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class CacheCleanupEmitter implements ObservableOnSubscribe {

    final CacheCleanupMigration migration;

    CacheCleanupEmitter(CacheCleanupMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        // With no context nothing is deleted and nothing is emitted, so an observer such as
        // MigrationObserver never reaches migrate or onComplete for this stream.
        if (migration.context != null) {
            File issuesFile = new File(migration.context.getCacheDir() + "/issues.cache");
            File conversationsFile = new File(migration.context.getCacheDir() + "/conversations.cache");
            if (issuesFile.exists()) {
                issuesFile.delete();
            }
            if (conversationsFile.exists()) {
                conversationsFile.delete();
            }
            emitter.onNext(migration);
            emitter.onComplete();
        }
    }
}
