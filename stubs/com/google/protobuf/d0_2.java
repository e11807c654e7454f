// Stand-in for protobuf-lite's generated message builder: b is the message being built,
// d() copies it before a change once it has been built, b() builds it.
package com.google.protobuf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class d0_2 {
    public Object b;
    private boolean built;

    public d0_2(Object message) {
        b = message;
    }

    public final void d() {
        if (!built) {
            return;
        }
        try {
            Object copy = b.getClass().getDeclaredConstructor().newInstance();
            for (Field field : b.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(b));
                }
            }
            b = copy;
            built = false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Object b() {
        built = true;
        return b;
    }
}
