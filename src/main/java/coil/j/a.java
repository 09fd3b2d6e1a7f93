package coil.j;

import android.graphics.Bitmap;

import coil.f.b;
import coil.size.f_2;

import kotlin.coroutines.Continuation;

public interface a {
    String a();

    /**
     * Kotlin suspend shape: the result comes through the continuation, or is returned directly
     * when it does not suspend.
     */
    Object b(b pool, Bitmap bitmap, f_2 size, Continuation<? super Bitmap> continuation);
}
