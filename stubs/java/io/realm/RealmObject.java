// Stand-in for Realm's RealmObject (io.realm.RealmObject): the base class of the classes that
// the Realm stand-in stores. Stored objects are plain copies, so it needs no members here.
package io.realm;

public abstract class RealmObject {
}
