// Stand-in for protobuf-lite's generated message base, of which only the Builder is used: instance
// is the message being built, copyOnWrite() copies it before a change once it has been built,
// build() builds it.
package com.google.protobuf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class GeneratedMessageLite {
    public static class Builder {
        public Object instance;
        private boolean isBuilt;

        public Builder(Object message) {
            instance = message;
        }

        public final void copyOnWrite() {
            if (!isBuilt) {
                return;
            }
            try {
                Object copy = instance.getClass().getDeclaredConstructor().newInstance();
                for (Field field : instance.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(instance));
                    }
                }
                instance = copy;
                isBuilt = false;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Returns the instance without checking that it is initialized, while protobuf-lite's
         * build() throws UninitializedMessageException when required fields are missing.
         */
        public final Object build() {
            isBuilt = true;
            return instance;
        }
    }
}
