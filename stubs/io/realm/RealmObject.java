// Stand-in for Realm's RealmObject (Realm's engine is native code for Android devices only).
// Model classes extend it; it holds no state of its own.
package io.realm;

public abstract class RealmObject {
}
