/*
 * Copies field values between two objects of possibly unrelated classes by matching field names
 * through reflection, walking each class chain up to but not including Object.
 */
package com.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ObjectUtils {

    /**
     * Copies every field of from into the field of the same name in to (superclasses included),
     * leaving out static and final fields and those whose types don't match.
     */
    public static void copyPropertiesExclude(Object from, Object to) throws IllegalAccessException {
        // Target fields by name; walking from the subclass up, the first one found wins, so a
        // subclass field hides a superclass field of the same name.
        Map<String, Field> targets = new HashMap<>();
        for (Class<?> c = to.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!targets.containsKey(field.getName()) && copyable(field)) {
                    targets.put(field.getName(), field);
                }
            }
        }
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Removing the name means each target field is set at most once, from the most
                // derived source field of that name.
                Field target = targets.remove(field.getName());
                // The source type must match or fit the target type: an Integer source fits an
                // Object or Number target, but an int source does not fit an Integer target.
                if (target != null && copyable(field) && target.getType().isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    target.setAccessible(true);
                    target.set(to, field.get(from));
                }
            }
        }
    }

    private static boolean copyable(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic();
    }
}
