// Stand-in for Realm's RealmQuery (io.realm.RealmQuery): a query over all stored objects of one
// class; findFirst is the one the app runs.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /** A copy of the first stored object of the class, or null when none is stored. */
    public E findFirst() {
        return mRealm.findFirst(mClass);
    }
}
