/*
 * Maps raw native-query rows onto new instances of a caller-given class by reflection, one
 * instance per row. Each declared method carrying NativeSQLSelect is invoked as a setter. Array
 * rows give each setter the column at the annotation's index, and other rows give the same value
 * to every setter. Values are cast to the class reached through castTo, and methods also marked
 * NativeSQLDateTime receive a Joda DateTime instead.
 */
package com.lorsatix.module.nativesql.helper;

import com.lorsatix.module.nativesql.annotations.NativeSQLDateTime;
import com.lorsatix.module.nativesql.annotations.NativeSQLSelect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class SQLResultTransformer {

    /**
     * The output keeps the order and size of rawResults, so an empty input yields an empty list.
     */
    public <RETURN> List<RETURN> transform(Class<RETURN> clazz, List<Object[]> rawResults) {
        List<RETURN> results = new ArrayList<>();
        for (int i = 0; i < rawResults.size(); i++) {
            if (rawResults.get(i) instanceof Object[]) {
                Object[] rawResult = (Object[]) rawResults.get(i);
                try {
                    // Needs an accessible no-argument constructor; its reflective failures are
                    // wrapped as IllegalStateException below.
                    RETURN instance = clazz.newInstance();
                    // Only methods declared on clazz itself are seen, not inherited ones, and the
                    // order in which they are called is unspecified.
                    for (Method method : clazz.getDeclaredMethods()) {
                        if (method.isAnnotationPresent(NativeSQLSelect.class)) {
                            try {
                                NativeSQLSelect nativeSQLSelect = method.getAnnotation(NativeSQLSelect.class);
                                // The index is zero-based: on a three-column row, index 2 reads
                                // the last column and index 3 throws
                                // ArrayIndexOutOfBoundsException.
                                int index = nativeSQLSelect.index();
                                Class<?> resultClass = nativeSQLSelect.castTo().getType().getReturnedClass();
                                if (method.isAnnotationPresent(NativeSQLDateTime.class)) {
                                    // A null column skips the call, leaving the property at
                                    // whatever the constructor set.
                                    if (rawResult[index] != null) {
                                        method.invoke(instance, new DateTime(resultClass.cast(rawResult[index])));
                                    }
                                } else {
                                    // Class.cast passes null through, so a null column reaches the
                                    // setter as null here.
                                    method.invoke(instance, resultClass.cast(rawResult[index]));
                                }
                            } catch (Exception e) {
                                // A bad index, cast or invocation on any setter aborts the whole
                                // transform, not just this row.
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                    results.add(instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                // A row that is not an array is a single value; every annotated setter receives it
                Object rawResult = rawResults.get(i);
                try {
                    RETURN instance = clazz.newInstance();
                    for (Method method : clazz.getDeclaredMethods()) {
                        if (method.isAnnotationPresent(NativeSQLSelect.class)) {
                            try {
                                NativeSQLSelect nativeSQLSelect = method.getAnnotation(NativeSQLSelect.class);
                                Class<?> resultClass = nativeSQLSelect.castTo().getType().getReturnedClass();
                                if (method.isAnnotationPresent(NativeSQLDateTime.class)) {
                                    if (rawResult != null) {
                                        // This branch casts to Date, not to castTo's type, so a
                                        // non-Date value fails here.
                                        method.invoke(instance, new DateTime((Date) rawResult));
                                    }
                                } else {
                                    method.invoke(instance, resultClass.cast(rawResult));
                                }
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                    results.add(instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return results;
    }
}
