/*
 * Stand-in for the Firebase client's bean mapping (CustomClassMapper): an object is written as the
 * map of its public getters (getX/isX, name with the leading capitals lower-cased) and public
 * fields; a map is read back into a class through its no-arg constructor, its setters, or the field
 * of that name. Numbers convert between Long, Integer and Double; unknown keys are skipped.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class BeanMapper {

    private BeanMapper() {
    }

    static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Unlike Firebase's mapper, this stub ignores @Exclude and @PropertyName, so every
            // public no-arg getter is written under its derived name.
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length > 0
                        || m.getDeclaringClass() == Object.class) continue;
                if (name.startsWith("get") && name.length() > 3) {
                    map.put(property(name.substring(3)), m.invoke(bean));
                } else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) {
                    map.put(property(name.substring(2)), m.invoke(bean));
                }
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + bean.getClass().getName(), e);
        }
        return map;
    }

    /** A stored value as type, null for an absent node. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Class<?> boxed = box(type);
        if (boxed == Object.class || boxed == Map.class) return (T) copy(value);
        if (boxed.isInstance(value) && !(value instanceof Map)) return (T) value;
        if (value instanceof Number && Number.class.isAssignableFrom(boxed)) {
            Number n = (Number) value;
            if (boxed == Long.class) return (T) Long.valueOf(n.longValue());
            if (boxed == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (boxed == Float.class) return (T) Float.valueOf(n.floatValue());
            if (boxed == Integer.class && n.longValue() == n.intValue()) return (T) Integer.valueOf(n.intValue());
        }
        if (value instanceof Map && !boxed.getName().startsWith("java.")) return toBean((Map<String, Object>) value, type);
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    /** Deep copy into the plain collections Firebase hands out. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        // Firebase's getValue() turns a node with mostly sequential integer keys into a List; this
        // stub always gives a Map.
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static <T> T toBean(Map<String, Object> map, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String key = e.getKey();
                Method setter = setter(type, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                // Any declared field of that name is set here, private ones included, whereas
                // Firebase's mapper sets only public fields.
                Field field = field(type, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(e.getValue(), field.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1) return m;
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static String property(String name) {
        int i = 0;
        while (i < name.length() && Character.isUpperCase(name.charAt(i))) i++;
        return name.substring(0, i).toLowerCase() + name.substring(i);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type == boolean.class ? Boolean.class : type;
    }
}
