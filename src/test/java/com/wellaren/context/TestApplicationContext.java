/*
 * Test-only application that switches SoLoader to test mode.
 */
package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of ApplicationContext: Robolectric gives no native library folder,
 * so Fresco's SoLoader runs in test mode.
 */
public class TestApplicationContext extends ApplicationContext {
    @Override
    public void onCreate() {
        // Done before super.onCreate runs the parent's startup.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
