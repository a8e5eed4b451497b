package com.dramedex.baoking.utility;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the models and request/response bodies: serializable, and toString lists the public
 * fields. It adds no instance field, so the JSON bodies are unchanged.
 */
public class ToStringEntity implements Serializable {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                sb.append(field.getName()).append("=").append(field.get(this)).append(", ");
            } catch (IllegalAccessException e) {
            }
        }
        return sb.append("}").toString();
    }
}
