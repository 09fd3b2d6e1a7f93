package coil.f

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapPoolStrategyTest {
    private fun bitmap(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888) =
        Bitmap.createBitmap(width, height, config)

    @Test
    fun theFactoryStrategyReusesABitmapBySizeAndEvictsTheLeastRecentlyUsed() {
        val strategy = c.a_4.a()
        assertTrue(strategy is h_2)
        val big = bitmap(100, 100)
        val small = bitmap(20, 20)
        strategy.b(big)
        strategy.b(small)

        // 10 x 10 needs 400 bytes: the 1,600-byte bitmap fits, the 40,000-byte one is too big.
        val reused = strategy.c(10, 10, Bitmap.Config.ARGB_8888)
        assertSame(small, reused)
        assertEquals(10, reused!!.width)
        assertNull(strategy.c(10, 10, Bitmap.Config.ARGB_8888))

        strategy.b(bitmap(30, 30))
        assertSame(big, strategy.removeLast())
        assertEquals(30 * 30 * 4, strategy.removeLast()!!.allocationByteCount)
        assertNull(strategy.removeLast())
    }

    @Test
    fun theOlderPlatformStrategyNeedsTheSameSizeAndConfig() {
        val strategy = a()
        val first = bitmap(10, 10)
        strategy.b(first)
        strategy.b(bitmap(10, 10, Bitmap.Config.RGB_565))
        assertNull(strategy.c(10, 20, Bitmap.Config.ARGB_8888))
        assertSame(first, strategy.c(10, 10, Bitmap.Config.ARGB_8888))
        assertNull(strategy.c(10, 10, Bitmap.Config.ARGB_8888))
        assertEquals(Bitmap.Config.RGB_565, strategy.removeLast()!!.config)
        assertNull(strategy.removeLast())
    }
}
