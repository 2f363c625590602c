package app.pool;

import a.b.h.i.k;
import a.b.h.i.m;

import android.util.Log;

import app.pool.f_2;

import java.util.List;

/**
 * The pool hands out instances from a backing pool and builds new ones through the factory only
 * when that pool returns null.
 */
public final class FactoryPools {
    /**
     * Shared resetter that leaves released instances untouched; createPool uses it for every pool
     * it builds.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        public void reset(Object object) {
        }
    };

    private static final class SimplePool<T> implements k<T> {
        public final Factory<T> factory;
        public final k<T> pool;
        public final Resetter<T> resetter;

        public SimplePool(k<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            // Reuse comes first; the factory runs only when the backing pool has nothing to give.
            T result = pool.a();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Created new ");
                    stringBuilder.append(result.getClass());
                    Log.v("FactoryPools", stringBuilder.toString());
                }
            }
            // Poolable instances are marked as not released on the way out, so state from an
            // earlier release does not follow the instance to its new holder.
            if (result instanceof Poolable) {
                ((f_2.a_2) ((Poolable) result).getState()).a = false;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                ((f_2.a_2) ((Poolable) instance).getState()).a = true;
            }
            // The reset runs before the instance goes back, so whatever the backing pool holds has
            // already been cleared. The release flag is set first, even if the backing pool then
            // refuses the instance.
            resetter.reset(instance);
            return pool.a(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        f_2 getState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * List pool with 20 slots; the two extra arguments are the factory and resetter it passes on.
     */
    public static <T> k<List<T>> createListPool() {
        return wrapPool(new m(20), new c.c.a.i.a.b_2(), new c.c.a.i.a.c_2());
    }

    /**
     * Poolable types get no reset on release, only the release flag.
     */
    public static <T extends Poolable> k<T> createPool(int size, Factory<T> factory) {
        return wrapPool(new m(size), factory, (Resetter) noOpResetter);
    }

    public static <T> k<T> wrapPool(k<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new SimplePool(pool, factory, resetter);
    }
}
