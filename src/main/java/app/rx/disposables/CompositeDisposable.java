/*
 * Collects disposables so they can be released together. add and remove guard the lazily created
 * list with a check of the volatile disposed flag, then a second check under a lock on this
 * object. dispose sets the flag once, detaches the list and disposes every entry outside the lock.
 * Once disposed, add disposes its argument at once and returns false, and remove returns false.
 */
package app.rx.disposables;

import io.reactivexport.disposables.d_2;
import io.reactivexport.exceptions.e_2;
import io.reactivexport.exceptions.f_2;
import io.reactivexport.internal.functions.h_2;
import io.reactivexport.internal.util.i_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements d_2, DisposableContainer {


    /**
     * Created on the first add and set to null on dispose, so null means empty or disposed.
     */
    List entries;
    volatile boolean disposed;

    /**
     * Returns true and disposes the item only when remove found it; otherwise the item is left
     * alone.
     */
    @Override
    public boolean delete(d_2 disposable) {
        boolean removed = false;
        if (this.remove(disposable)) {
            disposable.dispose();
            removed = true;
        }
        return removed;
    }

    @Override
    public boolean add(d_2 disposable) {
        h_2.d(disposable, "d is null");
        // The unlocked check is a fast path; the flag is checked again under the lock because
        // dispose may win in between.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List set = this.entries;
                    if (set == null) {
                        set = new LinkedList();
                        this.entries = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only once disposed, so a late addition is released instead of kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(d_2 disposable) {
        h_2.d(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                }

                List set = this.entries;
                if (set == null) {
                    return false;
                }

                return set.remove(disposable);
            }
        }
    }


    /**
     * Disposes every entry even if some throw. Failures are gathered and thrown after the loop: a
     * single one through i_2.a, several together in a new e_2.
     */
    void disposeAll(List list) {
        if (list != null) {
            List errors = null;

            for (Object item : list) {
                d_2 disposable = (d_2) item;

                try {
                    disposable.dispose();
                } catch (Throwable error) {
                    f_2.b(error);
                    if (errors == null) {
                        errors = new ArrayList();
                    }

                    errors.add(error);
                }
            }

            if (errors != null) {
                if (errors.size() == 1) {
                    throw i_2.a((Throwable) errors.get(0));
                } else {
                    throw new e_2(errors);
                }
            }
        }
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            List set;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                this.disposed = true;
                set = this.entries;
                // Detaching the list under the lock lets disposal run unlocked, and only the first
                // caller gets a non-null list, so each entry is disposed once.
                this.entries = null;
            }

            this.disposeAll(set);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
