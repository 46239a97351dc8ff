// Stand-in for the host's module start parameters: a class whose public fields come from a start Bundle.
package com.talrinor.commonbiz.commonstartparam;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ModuleStartParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds a cls and fills each public instance field from the bundle value under its name.
     *
     * @return the parameters, or null when cls cannot be built
     */
    public static ModuleStartParam parseBundle(Bundle bundle, Class<? extends ModuleStartParam> cls) {
        try {
            ModuleStartParam param = cls.newInstance();
            for (Field field : cls.getFields()) {
                Object value = bundle.get(field.getName());
                if (!Modifier.isStatic(field.getModifiers()) && field.getType().isInstance(value)) {
                    field.set(param, value);
                }
            }
            return param;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
