/*
 * Part of the Firebase Realtime Database stand-in (not a class of the real API): turns the app's
 * objects into the stored tree and back. An object is stored as a node of its public getters
 * (getX, isX) and public fields; it is filled back through its setters or else its fields of the
 * same name. @PropertyName on any of them gives the stored key. Lists are stored as nodes keyed
 * 0..n-1, numbers as Long (whole) or Double.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {

    private Mapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            boolean whole = !(value instanceof Double || value instanceof Float) || number == Math.rint(number);
            return whole ? (Object) ((Number) value).longValue() : (Object) number;
        }
        // A Character is stored here as its text, but the real Firebase mapper rejects characters
        // and throws, asking for Strings.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> node = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Every key is turned into text with String.valueOf here, while the real Firebase
                // mapper throws on a map whose keys are not strings.
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(node, String.valueOf(index++), item);
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getterName(getter);
                if (name != null) {
                    put(node, name, invoke(getter, value));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !node.containsKey(name(field, field.getName()))) {
                    put(node, name(field, field.getName()), get(field, value));
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            node.put(key, tree);
        }
    }

    private static String getterName(Method method) {
        String name = method.getName();
        int prefix = name.startsWith("get") ? 3
                : name.startsWith("is") && method.getReturnType() == boolean.class ? 2 : 0;
        if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
            return null;
        }
        return name(method, decapitalize(name.substring(prefix)));
    }

    private static String setterName(Method method) {
        String name = method.getName();
        if (!name.startsWith("set") || name.length() == 3 || method.getParameterCount() != 1
                || Modifier.isStatic(method.getModifiers())) {
            return null;
        }
        return name(method, decapitalize(name.substring(3)));
    }

    private static String name(java.lang.reflect.AnnotatedElement element, String plain) {
        PropertyName named = element.getAnnotation(PropertyName.class);
        return named != null ? named.value() : plain;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** The tree value as the given type; a node fills a new object of a plain class. */
    static Object fromTree(Object value, Type type) {
        Class<?> raw = raw(type);
        if (value == null) {
            return null;
        }
        if (raw == Object.class) {
            return plain(value);
        }
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            return expect(value, raw == String.class ? String.class : Boolean.class, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            Number number = (Number) expect(value, Number.class, raw);
            // A Long outside int's range is cut silently by intValue here, while the real Firebase
            // mapper throws on a number outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return number.intValue();
            if (raw == long.class || raw == Long.class) return number.longValue();
            if (raw == float.class || raw == Float.class) return number.floatValue();
            if (raw == short.class || raw == Short.class) return number.shortValue();
            return number.doubleValue();
        }
        if (raw.isEnum()) {
            return enumValue(raw, (String) expect(value, String.class, raw));
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : FirebaseDatabase.castMap(expect(value, Map.class, raw)).entrySet()) {
                map.put(entry.getKey(), fromTree(entry.getValue(), argument(type, 1)));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> list = new ArrayList<>();
            for (Object item : items(value)) {
                list.add(fromTree(item, argument(type, 0)));
            }
            return list;
        }
        return fill(raw, FirebaseDatabase.castMap(expect(value, Map.class, raw)));
    }

    private static Object fill(Class<?> type, Map<String, Object> node) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                set(object, entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + type.getName() + " from the database", e);
        }
    }

    private static void set(Object object, String key, Object value) throws ReflectiveOperationException {
        for (Method setter : object.getClass().getMethods()) {
            if (key.equals(setterName(setter))) {
                Object converted = fromTree(value, setter.getGenericParameterTypes()[0]);
                if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                    setter.invoke(object, converted);
                }
                return;
            }
        }
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (key.equals(name(field, field.getName())) && !Modifier.isStatic(field.getModifiers())) {
                    Object converted = fromTree(value, field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(object, converted);
                    }
                    return;
                }
            }
        }
    }

    private static Object expect(Object value, Class<?> stored, Class<?> wanted) {
        if (!stored.isInstance(value)) {
            throw new IllegalStateException("Can't convert " + value.getClass().getSimpleName()
                    + " to " + wanted.getSimpleName());
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    private static Type argument(Type type, int index) {
        return type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    /** A node's values in key order, for a list. */
    private static Collection<?> items(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalStateException("Can't convert " + value.getClass().getSimpleName() + " to a list");
        }
        Map<String, Object> sorted = new TreeMap<>(Mapper::compareKeys);
        sorted.putAll(FirebaseDatabase.castMap(value));
        return sorted.values();
    }

    /** The tree as plain Java values: nodes keyed 0..n-1 (at least half present) become lists. */
    static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = FirebaseDatabase.castMap(value);
        int max = -1;
        for (String key : node.keySet()) {
            Integer index = index(key);
            max = index == null || index < 0 ? Integer.MAX_VALUE : Math.max(max, index);
        }
        if (max < node.size() * 2) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(plain(node.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }

    private static Integer index(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Keys that are whole numbers come first, by number; then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer x = index(a);
        Integer y = index(b);
        if (x != null && y != null) {
            int byNumber = Integer.compare(x, y);
            return byNumber != 0 ? byNumber : a.compareTo(b);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    }

    /** Query order of values: null, false, true, numbers, strings, then nodes. */
    static int compareValues(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0) {
            return byKind;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int kind(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }

    /** Equal values in the same order (the order matters for a query's children). */
    static boolean sameView(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.equals(b) && (!(a instanceof Map) || new ArrayList<>(((Map<?, ?>) a).keySet())
                .equals(new ArrayList<>(((Map<?, ?>) b).keySet())));
    }

    private static Object invoke(Method getter, Object object) {
        try {
            return getter.invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
