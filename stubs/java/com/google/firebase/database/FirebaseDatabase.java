// Stand-in for the Firebase Realtime Database, which can't be had here: one in-memory tree for
// the process. A node is a string, number, boolean or sorted map; a write copies the maps on its
// path, so a snapshot once read never changes. Listeners hear on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * No key is checked here, whereas Firebase throws DatabaseException for a path holding '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                normalized.append(normalized.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(this, normalized.toString());
    }

    synchronized Object read(String path) {
        return valueAt(root, path);
    }

    synchronized void write(String path, Object value) {
        root = replace(root, path.isEmpty() ? new String[0] : path.split("/"), 0, toStored(value));
        mainHandler.post(() -> {
            for (Registration registration : listeners()) {
                deliver(registration);
            }
        });
    }

    synchronized void addListener(String path, Object listener, boolean hearsChildren) {
        Registration registration = new Registration(path, listener, hearsChildren);
        registrations.add(registration);
        mainHandler.post(() -> deliver(registration));
    }

    synchronized void removeListener(String path, Object listener, boolean hearsChildren) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path) && r.hearsChildren == hearsChildren);
    }

    private synchronized List<Registration> listeners() {
        return new ArrayList<>(registrations);
    }

    /** Tells one listener what changed at its path since it last heard, if anything did. */
    private void deliver(Registration registration) {
        // Nothing here ever calls onCancelled or onChildMoved, whereas Firebase calls onCancelled
        // when its rules refuse a listener.
        Object value;
        synchronized (this) {
            if (!registrations.contains(registration)) {
                return;
            }
            value = read(registration.path);
            if (registration.heard && Objects.equals(registration.last, value)) {
                return;
            }
        }
        Map<String, Object> before = children(registration.last);
        registration.last = value;
        registration.heard = true;
        DataSnapshot snapshot = new DataSnapshot(getReference(registration.path), value);
        if (!registration.hearsChildren) {
            ((ValueEventListener) registration.listener).onDataChange(snapshot);
            return;
        }
        ChildEventListener listener = (ChildEventListener) registration.listener;
        for (Map.Entry<String, Object> old : before.entrySet()) {
            if (!children(value).containsKey(old.getKey())) {
                listener.onChildRemoved(new DataSnapshot(snapshot.getRef().child(old.getKey()), old.getValue()));
            }
        }
        String previousKey = null;
        for (DataSnapshot child : snapshot.getChildren()) {
            if (!before.containsKey(child.getKey())) {
                listener.onChildAdded(child, previousKey);
            } else if (!before.get(child.getKey()).equals(child.getValue())) {
                listener.onChildChanged(child, previousKey);
            }
            previousKey = child.getKey();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    static Object valueAt(Object node, String path) {
        for (String key : path.split("/")) {
            node = key.isEmpty() ? node : children(node).get(key);
        }
        return node;
    }

    private static Object replace(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(children(node));
        putOrRemove(copy, keys[index], replace(copy.get(keys[index]), keys, index + 1, value));
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    /** Strings, numbers, booleans and maps stay as they are; any other object becomes the map of its bean getters. */
    private static Object toStored(Object value) {
        // A number keeps its own class here, so an Integer that is written reads back as an
        // Integer, whereas Firebase hands back whole numbers as Long and others as Double.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putOrRemove(map, String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
        } else {
            // Only getters and boolean is-methods are read here, whereas Firebase also stores a
            // bean's public fields.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && method.getReturnType() == boolean.class ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                        && method.getDeclaringClass() != Object.class) {
                    String key = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                    try {
                        putOrRemove(map, key, toStored(method.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new DatabaseException("Can't read " + name + " of " + value.getClass().getName(), e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    private static void putOrRemove(Map<String, Object> map, String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    private static class Registration {
        final String path;
        final Object listener;
        final boolean hearsChildren;
        Object last;
        boolean heard;

        Registration(String path, Object listener, boolean hearsChildren) {
            this.path = path;
            this.listener = listener;
            this.hearsChildren = hearsChildren;
        }
    }
}
