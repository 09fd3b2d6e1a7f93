package coil.f;

import android.graphics.Bitmap;

import androidx.annotation.Px;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap-pool strategy for platforms before API 19, where a pooled bitmap can only be reused at
 * exactly its width, height and config, so those three are the key.
 */
final class a implements c {
    // Access order: the first entry is the least recently used key.
    private final LinkedHashMap<String, ArrayList<Bitmap>> entries = new LinkedHashMap<>(16, 0.75f, true);

    @Override
    public String a(@Px int width, @Px int height, Bitmap.Config config) {
        return "[" + width + " x " + height + "], " + config;
    }

    @Override
    public void b(Bitmap bitmap) {
        String key = a(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        ArrayList<Bitmap> group = entries.get(key);
        if (group == null) {
            group = new ArrayList<>();
            entries.put(key, group);
        }
        group.add(bitmap);
    }

    @Override
    public Bitmap c(@Px int width, @Px int height, Bitmap.Config config) {
        String key = a(width, height, config);
        return entries.containsKey(key) ? take(key) : null;
    }

    @Override
    public String d(Bitmap bitmap) {
        return a(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public Bitmap removeLast() {
        Iterator<Map.Entry<String, ArrayList<Bitmap>>> eldest = entries.entrySet().iterator();
        return eldest.hasNext() ? take(eldest.next().getKey()) : null;
    }

    private Bitmap take(String key) {
        ArrayList<Bitmap> group = entries.get(key);
        Bitmap bitmap = group.remove(group.size() - 1);
        if (group.isEmpty()) {
            entries.remove(key);
        }
        return bitmap;
    }
}
