// Stand-in for the xUtils library (com.lidroid.xutils): ViewUtils, view injection over @ViewInject fields.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Sets each field annotated with @ViewInject to the view with the annotation's id. The fields of
 * the object's own class are filled; an id the layout does not hold leaves its field unchanged.
 */
public class ViewUtils {

    /** Looks the views up in the activity's content view. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Looks the views up under the given view, for a holder, fragment or custom view. */
    public static void inject(Object handler, View view) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            View found = inject == null ? null : view.findViewById(inject.value());
            if (found != null) {
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
