package com.rensalix.quizflags;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's PicassoProvider at
 * start. Picasso's singleton is dropped, since the sandbox outlives one test's application.
 */
public class TestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new PicassoProvider().attachInfo(this, null);
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
