/*
 * Groups RxJava Disposables under a string tag so that every subscription started for one tag can
 * be cancelled together. Presenters register each subscription with add2 when it subscribes, and a
 * caller later calls dispose with the same tag. The one shared instance is created when the holder
 * class is first loaded, on the first getInstance call.
 */
package com.talrelor.pay.tools;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DisposableManager {

    private static class SingletonHolder {
        private static final DisposableManager instance = new DisposableManager();
    }

    /**
     * Keys are held weakly, so an entry can drop out once its tag string is no longer strongly
     * reachable elsewhere.
     */
    private WeakHashMap<String, List<Disposable>> disposablesByTag = new WeakHashMap<>();

    private DisposableManager() {
    }

    public static DisposableManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The first Disposable for a tag creates that tag's list. Later ones, duplicates included, are
     * appended to it.
     */
    public void add2(String tag, Disposable disposable) {

        if (disposablesByTag.get(tag) == null) {
            List<Disposable> list = new ArrayList<>();
            list.add(disposable);
            disposablesByTag.put(tag, list);
        } else {
            disposablesByTag.get(tag).add(disposable);
        }
    }

    /**
     * An unknown tag returns at once. Otherwise every Disposable not yet disposed is disposed, and
     * then the tag is removed, so a later add2 with that tag starts a fresh list.
     */
    public void dispose(String tag) {
        if (!disposablesByTag.containsKey(tag)) {
            return;
        }
        List<Disposable> disposables = disposablesByTag.get(tag);
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        disposablesByTag.remove(tag);
    }

}
