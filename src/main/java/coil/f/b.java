package coil.f;

import android.graphics.Bitmap;

import androidx.annotation.Px;

public interface b {
    // Touches the nested class so that it is initialized together with the interface.
    public static final boolean begin$ = begin$();

    void a(int value);

    void b(Bitmap bitmap);

    Bitmap c(@Px int width, @Px int height, Bitmap.Config config);

    Bitmap d(@Px int width, @Px int height, Bitmap.Config config);

    public static final class a {
        static final a a = new a();

        private a() {
        }
    }

    /**
     * Reading a.a forces the nested class to initialize; the result is always true.
     */
    public static boolean begin$() {
        a instance = a.a;
        return true;
    }
}
