/*
 * Collects LazyValue items and resolves them on first use. Until get() is first called, addPending
 * queues items in a concurrent set. That first call, holding the object's lock, creates the
 * resolved set, stores each queued item's value and drops the queue. Later addPending calls store
 * values at once, and get() returns a read-only view.
 */
package app.deferred;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lazy.LazyValue;

class DeferredSet implements LazyValue {
    private volatile Set resolved = null;
    private volatile Set pending = Collections.newSetFromMap(new ConcurrentHashMap<LazyValue, Boolean>());

    DeferredSet(Collection values) {
        pending.addAll(values);
    }

    @SuppressWarnings("unchecked")
    static DeferredSet wrap(Collection values) {
        return new DeferredSet((Set) values);
    }

    private synchronized void flushPending() {
        Iterator it = pending.iterator();
        while (it.hasNext()) {
            Object p = it.next();
            resolved.add(((LazyValue) p).get());
        }
        pending = null;
    }

    synchronized void addPending(LazyValue value) {
        if (resolved == null) {
            pending.add(value);
        } else {
            resolved.add(value.get());
        }
    }

    @Override
    public Set get() {
        if (resolved == null) {
            synchronized (this) {
                // The second check under the lock stops two racing callers from both creating the
                // set and flushing.
                if (resolved == null) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending();
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}
