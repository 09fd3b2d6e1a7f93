package coil.f;

import android.graphics.Bitmap;

import androidx.annotation.Px;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Bitmap-pool strategy keyed by the bitmap's allocation size in bytes (API 19 and newer, where a
 * pooled bitmap can be reconfigured to any size and config that fits its allocation). A request
 * takes the smallest pooled bitmap that is large enough, at most four times the needed size.
 */
final class h_2 implements c {
    private static final int MAX_SIZE_MULTIPLE = 4;

    // Access order: the first entry is the least recently used size.
    private final LinkedHashMap<Integer, ArrayList<Bitmap>> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final TreeMap<Integer, Integer> sizes = new TreeMap<>();

    @Override
    public String a(@Px int width, @Px int height, Bitmap.Config config) {
        return "[" + byteCount(width, height, config) + "]";
    }

    @Override
    public void b(Bitmap bitmap) {
        int size = bitmap.getAllocationByteCount();
        ArrayList<Bitmap> group = entries.get(size);
        if (group == null) {
            group = new ArrayList<>();
            entries.put(size, group);
        }
        group.add(bitmap);
        Integer count = sizes.get(size);
        sizes.put(size, count == null ? 1 : count + 1);
    }

    @Override
    public Bitmap c(@Px int width, @Px int height, Bitmap.Config config) {
        int size = byteCount(width, height, config);
        Integer bestSize = sizes.ceilingKey(size);
        if (bestSize == null || bestSize > size * MAX_SIZE_MULTIPLE) {
            return null;
        }
        Bitmap bitmap = take(bestSize);
        bitmap.reconfigure(width, height, config);
        return bitmap;
    }

    @Override
    public String d(Bitmap bitmap) {
        return "[" + bitmap.getAllocationByteCount() + "]";
    }

    @Override
    public Bitmap removeLast() {
        Iterator<Map.Entry<Integer, ArrayList<Bitmap>>> eldest = entries.entrySet().iterator();
        return eldest.hasNext() ? take(eldest.next().getKey()) : null;
    }

    private Bitmap take(int size) {
        ArrayList<Bitmap> group = entries.get(size);
        Bitmap bitmap = group.remove(group.size() - 1);
        if (group.isEmpty()) {
            entries.remove(size);
        }
        int count = sizes.get(size);
        if (count == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, count - 1);
        }
        return bitmap;
    }

    private static int byteCount(int width, int height, Bitmap.Config config) {
        return width * height * bytesPerPixel(config);
    }

    static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.RGBA_F16) {
            return 8;
        }
        return 4;
    }
}
