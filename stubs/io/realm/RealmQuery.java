// Stand-in for Realm's RealmQuery: conditions on the objects' fields, joined with AND; not()
// negates the condition or group that follows it; string conditions are case-sensitive; results
// keep the file's order.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> objects;
    /** The conditions of the outer query and of each open group. */
    private final Deque<List<Predicate<E>>> groups = new ArrayDeque<>();
    /** Whether each open group was preceded by not(). */
    private final Deque<Boolean> groupNegated = new ArrayDeque<>();
    private boolean negateNext;

    RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
        groups.push(new ArrayList<Predicate<E>>());
    }

    public RealmQuery<E> beginsWith(String fieldName, final String value) {
        final Field field = field(fieldName);
        return add(object -> {
            Object fieldValue = read(field, object);
            // A field that is null or not a string just fails the test here, where Realm throws on
            // a condition whose type does not match the field's.
            return fieldValue instanceof String && ((String) fieldValue).startsWith(value);
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value) {
        final Field field = field(fieldName);
        return add(object -> {
            Object fieldValue = read(field, object);
            return fieldValue instanceof String && ((String) fieldValue).contains(value);
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final int value) {
        final Field field = field(fieldName);
        return add(object -> {
            Object fieldValue = read(field, object);
            // A field that is not a number fails the test here instead of being rejected, as Realm
            // rejects a type mismatch.
            return fieldValue instanceof Number && ((Number) fieldValue).longValue() == value;
        });
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groupNegated.push(negateNext);
        negateNext = false;
        groups.push(new ArrayList<Predicate<E>>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groupNegated.isEmpty()) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        List<Predicate<E>> group = groups.pop();
        negateNext = groupNegated.pop();
        return add(object -> all(group, object));
    }

    public List<E> findAll() {
        if (!groupNegated.isEmpty()) {
            throw new IllegalStateException("A group was begun and not ended");
        }
        // A fresh snapshot list, unlike Realm, whose results are live and follow later changes to
        // the store.
        List<E> results = new ArrayList<>();
        for (E object : objects) {
            if (all(groups.peek(), object)) {
                results.add(object);
            }
        }
        return results;
    }

    private RealmQuery<E> add(Predicate<E> condition) {
        groups.peek().add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private boolean all(List<Predicate<E>> conditions, E object) {
        for (Predicate<E> condition : conditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
