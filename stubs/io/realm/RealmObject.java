package io.realm;

/**
 * Stand-in for Realm's base class of the stored rows.
 */
public abstract class RealmObject {
}
