/*
 * Declares adding, removing, and removing-with-disposal of disposables, each reporting success as
 * a boolean.
 */
package app.rx.disposables;

import io.reactivexport.disposables.d_2;

public interface DisposableContainer {
    boolean delete(d_2 disposable);
    boolean add(d_2 disposable);

    boolean remove(d_2 disposable);
}
