/*
 * Reads back, by reflection, the concrete type arguments a subclass gave in its extends clause,
 * e.g. new TypedCallback<String, Integer>() {...} yields String and Integer. getGenericSuperclass
 * looks only one level up, so the class must extend TypedCallback directly with class arguments.
 */
package com.pritatec.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T1, T2> {
    public Class<T1> getFirstTypeArgument() {
        ParameterizedType superClass = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type[] typeArguments = superClass.getActualTypeArguments();
        return (Class<T1>) typeArguments[0];
    }

    public Class<T2> getSecondTypeArgument() {
        ParameterizedType superClass = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type[] typeArguments = superClass.getActualTypeArguments();
        return (Class<T2>) typeArguments[1];
    }

    public abstract void onResult(T1 obj1, T2 obj2);
}
