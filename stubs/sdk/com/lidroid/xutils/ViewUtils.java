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

    private ViewUtils() {
    }

    /** Looks the views up in the activity's content view. */
    public static void inject(Activity activity) {
        injectFields(activity, new ActivityFinder(activity));
    }

    /** Looks the views up under the given view, for a holder, fragment or custom view. */
    public static void inject(Object handler, View view) {
        injectFields(handler, new ViewFinder(view));
    }

    private interface Finder {
        View find(int id);
    }

    private static final class ActivityFinder implements Finder {
        private final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View find(int id) {
            return activity.findViewById(id);
        }
    }

    private static final class ViewFinder implements Finder {
        private final View view;

        ViewFinder(View view) {
            this.view = view;
        }

        @Override
        public View find(int id) {
            return view.findViewById(id);
        }
    }

    private static void injectFields(Object handler, Finder finder) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = finder.find(inject.value());
            if (view == null) {
                continue;
            }
            if (!field.getType().isInstance(view)) {
                throw new IllegalStateException("@ViewInject " + handler.getClass().getName() + "." + field.getName()
                        + " is " + field.getType().getName() + " but the layout holds " + view.getClass().getName());
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
