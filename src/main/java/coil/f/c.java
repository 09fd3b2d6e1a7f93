package coil.f;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Px;

public interface c {
    /**
     * Shortcut to the nested singleton, so callers can write c.a_4.a().
     */
    public static final a a_4 = a.a;

    String a(@Px int width, @Px int height, Bitmap.Config config);

    void b(Bitmap bitmap);

    Bitmap c(@Px int width, @Px int height, Bitmap.Config config);

    String d(Bitmap bitmap);

    Bitmap removeLast();

    public static final class a {
        static final a a = new a();

        private a() {
        }

        public final c a() {
            // API 19 and newer get h_2; older platforms get coil.f.a.
            return Build.VERSION.SDK_INT >= 19 ? new h_2() : new coil.f.a();
        }
    }
}
