// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns values into tree nodes and back. A model object is stored as a map of its public fields,
 * each under its PropertyName, or else its own name; whole numbers become Long, other numbers
 * Double, enums their name. Nothing empty is stored.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Characters are stored as one-letter strings in this stub, whereas the Firebase SDK
        // rejects a Character value with an exception.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Collection) {
            final List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                final Object node = toTree(item);
                if (node != null) {
                    list.add(node);
                }
            }
            return list.isEmpty() ? null : list;
        }
        final Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into text here, whereas the Firebase SDK throws for a map
                // whose keys are not strings.
                put(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else {
            try {
                for (Field field : fields(value.getClass())) {
                    put(map, keyOf(field), toTree(field.get(value)));
                }
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Cannot read " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    static Object fromTree(Object node, Type type) {
        final Class<?> cls = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (node == null || cls.isInstance(node) || (cls == boolean.class && node instanceof Boolean)) {
            return node;
        }
        if (node instanceof Number) {
            final Number number = (Number) node;
            if (cls == long.class || cls == Long.class) {
                return number.longValue();
            } else if (cls == int.class || cls == Integer.class) {
                return number.intValue();
            } else if (cls == double.class || cls == Double.class) {
                return number.doubleValue();
            } else if (cls == float.class || cls == Float.class) {
                return number.floatValue();
            }
        } else if (node instanceof String && cls.isEnum()) {
            return enumOf(cls, (String) node);
        } else if (node instanceof Map && !cls.isInterface() && !cls.isPrimitive()) {
            return objectOf(cls, (Map<?, ?>) node);
        }
        throw new DatabaseException("Failed to convert a value of type "
                + node.getClass().getName() + " to " + cls.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumOf(Class<?> cls, String name) {
        return Enum.valueOf((Class) cls, name);
    }

    private static Object objectOf(Class<?> cls, Map<?, ?> map) {
        try {
            final java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            final Object result = constructor.newInstance();
            for (Field field : fields(cls)) {
                final Object node = map.get(keyOf(field));
                if (node != null) {
                    field.set(result, fromTree(node, field.getGenericType()));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot make a " + cls.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        final List<Field> result = new ArrayList<>();
        // This stub maps only public fields, whereas the Firebase SDK also maps public getters and
        // setters, named after their properties.
        for (Field field : cls.getFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                result.add(field);
            }
        }
        return result;
    }

    private static String keyOf(Field field) {
        final PropertyName name = field.getAnnotation(PropertyName.class);
        return name != null ? name.value() : field.getName();
    }

    private static void put(Map<String, Object> map, String key, Object node) {
        if (node != null) {
            map.put(key, node);
        }
    }
}
