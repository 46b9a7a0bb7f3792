package com.garmevex.exchange;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes in a native library built for Android only, which the host JVM
 * cannot load: GifInfoHandle's static initializer fails and every GifDrawable (the image codes of
 * the safety and transfer screens) throws a LinkageError that RxJava rethrows. With the library
 * instrumented (robolectric.properties) its native methods do nothing; this shadow skips the
 * library load and gives the drawable the GIF's logical screen size, read from its header.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The handle carries width and height: the GIF header holds both, little-endian, at 6 and 8. */
    @Implementation
    protected static long openByteArray(byte[] bytes) {
        int width = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8;
        int height = (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8;
        return (long) width << 16 | height;
    }

    @Implementation
    protected static int getWidth(long handle) {
        return (int) (handle >> 16);
    }

    @Implementation
    protected static int getHeight(long handle) {
        return (int) (handle & 0xffff);
    }
}
