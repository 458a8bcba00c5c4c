package android.support.v4.graphics;

import android.graphics.Color;

public final class a_2 {
    private static final ThreadLocal<double[]> a = new ThreadLocal();

    // Composites color1 over color2.
    public static int a(int color1, int color2) {
        // A fully opaque color1 comes back with its own channels unchanged. All inputs are 0..255
        // integers.
        int alpha2 = Color.alpha(color2);
        int alpha1 = Color.alpha(color1);
        int finalAlpha = c(alpha1, alpha2);
        return Color.argb(finalAlpha, a(Color.red(color1), alpha1, Color.red(color2), alpha2, finalAlpha),
                a(Color.green(color1), alpha1, Color.green(color2), alpha2, finalAlpha),
                a(Color.blue(color1), alpha1, Color.blue(color2), alpha2, finalAlpha));
    }

    private static int a(int color1, int alpha1, int color2, int alpha2, int finalAlpha) {
        // When both inputs are fully transparent, finalAlpha is 0. Returning 0 here avoids a
        // division by zero.
        if (finalAlpha == 0) {
            return 0;
        }
        return (((color1 * 255) * alpha1) + ((color2 * alpha2) * (255 - alpha1))) / (finalAlpha * 255);
    }

    public static int b(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // 16777215 keeps the low 24 RGB bits. For example, b(0xFF112233, 0x80) gives 0x80112233.
        return (color & 16777215) | (alpha << 24);
    }

    private static int c(int alpha1, int alpha2) {
        // Example: alpha1 = alpha2 = 128 gives 255 - 127*127/255 = 255 - 63 = 192.
        return 255 - (((255 - alpha2) * (255 - alpha1)) / 255);
    }

    /**
     * A ratio of 0 returns color1 and 1 returns color2. Each channel is truncated, not rounded.
     */
    public static int a(int color1, int color2, float ratio) {
        float inverseRatio = 1.0f - ratio;
        return Color.argb((int) ((((float) Color.alpha(color1)) * inverseRatio) + (((float) Color.alpha(color2)) * ratio)), (int) ((((float) Color.red(color1)) * inverseRatio) + (((float) Color.red(color2)) * ratio)), (int) ((((float) Color.green(color1)) * inverseRatio) + (((float) Color.green(color2)) * ratio)), (int) ((((float) Color.blue(color1)) * inverseRatio) + (((float) Color.blue(color2)) * ratio)));
    }
}
