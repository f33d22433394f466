package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Stand-in for the ImageFilter library (net.alhazmy13.imagefilter): twelve photo effects, each
 * computed in plain Java from the source's pixels into a new bitmap.
 */
public class ImageFilter {

    /**
     * Only twelve; the library's enum has more, such as NEON and OIL.
     */
    public enum Filter {
        GRAY, AVERAGE_BLUR, PIXELATE, TV, OLD, SHARPEN, HDR, GAUSSIAN_BLUR, SOFT_GLOW, SKETCH, MOTION_BLUR, GOTHAM
    }

    /**
     * Returns a new bitmap of the source's size with the effect; the source is left as it is.
     * Options: AVERAGE_BLUR the mask size, PIXELATE the block size, GAUSSIAN_BLUR the sigma,
     * SOFT_GLOW the glow strength (0 to 1), MOTION_BLUR the number of samples in the streak and the
     * pixels between them. The other filters take none.
     */
    public static Bitmap applyFilter(Bitmap source, Filter filter, Object... options) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result;
        switch (filter) {
            case AVERAGE_BLUR:
                result = blur(pixels, width, height, box(((Number) options[0]).intValue()));
                break;
            case GAUSSIAN_BLUR:
                result = blur(pixels, width, height, gaussian(((Number) options[0]).doubleValue()));
                break;
            case MOTION_BLUR:
                // A horizontal streak, as if the camera moved sideways.
                result = convolve(pixels, width, height, box(((Number) options[0]).intValue()),
                        ((Number) options[1]).intValue(), true);
                break;
            case PIXELATE:
                result = pixelate(pixels, width, height, ((Number) options[0]).intValue());
                break;
            case SHARPEN:
                // The fine detail (pixel minus a light blur) is added back twice.
                result = mixDetail(pixels, blur(pixels, width, height, box(3)), 0, 1, 3);
                break;
            case HDR:
                // The broad tones are squeezed towards the middle while the local detail is doubled.
                result = mixDetail(pixels, blur(pixels, width, height, box(9)), 30, 0.75, 2);
                break;
            case SOFT_GLOW:
                result = softGlow(pixels, blur(pixels, width, height, gaussian(3)), ((Number) options[0]).doubleValue());
                break;
            case SKETCH:
                result = sketch(pixels, width, height);
                break;
            default:
                // GRAY, TV, OLD and GOTHAM look at each pixel on its own.
                result = new int[pixels.length];
                for (int i = 0; i < pixels.length; i++) {
                    result[i] = tone(filter, pixels[i], i / width);
                }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(result, 0, width, 0, 0, width, height);
        return output;
    }

    private static int tone(Filter filter, int pixel, int row) {
        int r = channel(pixel, 16);
        int g = channel(pixel, 8);
        int b = channel(pixel, 0);
        double gray = luminance(pixel);
        switch (filter) {
            case GRAY:
                return rgb(pixel, gray, gray, gray);
            case TV:
                // Every second row is a dark scan line.
                return row % 2 == 1 ? rgb(pixel, r / 2, g / 2, b / 2) : pixel;
            case OLD:
                // Sepia.
                return rgb(pixel, 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
                        0.272 * r + 0.534 * g + 0.131 * b);
            default:
                // GOTHAM: nearly grey, hard contrast, a cold blue cast.
                return rgb(pixel, contrast(gray + (r - gray) * 0.3) - 10, contrast(gray + (g - gray) * 0.3),
                        contrast(gray + (b - gray) * 0.3) + 25);
        }
    }

    private static double contrast(double value) {
        return (value - 128) * 1.4 + 128;
    }

    /**
     * One pass of a 1-D kernel along the rows (or down the columns), its taps step pixels apart and
     * centred on the pixel. Taps past the edge take the edge pixel.
     */
    private static int[] convolve(int[] pixels, int width, int height, double[] kernel, int step, boolean alongRows) {
        int[] result = new int[pixels.length];
        int half = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < kernel.length; k++) {
                    int offset = (k - half) * step;
                    int sample = alongRows ? pixels[y * width + inside(x + offset, width)]
                            : pixels[inside(y + offset, height) * width + x];
                    r += channel(sample, 16) * kernel[k];
                    g += channel(sample, 8) * kernel[k];
                    b += channel(sample, 0) * kernel[k];
                }
                result[y * width + x] = rgb(pixels[y * width + x], r, g, b);
            }
        }
        return result;
    }

    private static int[] blur(int[] pixels, int width, int height, double[] kernel) {
        return convolve(convolve(pixels, width, height, kernel, 1, true), width, height, kernel, 1, false);
    }

    private static double[] box(int size) {
        double[] kernel = new double[size];
        Arrays.fill(kernel, 1.0 / size);
        return kernel;
    }

    private static double[] gaussian(double sigma) {
        int half = (int) Math.ceil(sigma * 3);
        double[] kernel = new double[half * 2 + 1];
        double sum = 0;
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] = Math.exp(-(k - half) * (k - half) / (2 * sigma * sigma));
            sum += kernel[k];
        }
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= sum;
        }
        return kernel;
    }

    /**
     * Each block of block x block pixels takes its average colour.
     */
    private static int[] pixelate(int[] pixels, int width, int height, int block) {
        int[] result = new int[pixels.length];
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                double r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int pixel = pixels[y * width + x];
                        r += channel(pixel, 16);
                        g += channel(pixel, 8);
                        b += channel(pixel, 0);
                    }
                }
                int count = (bottom - top) * (right - left);
                int color = rgb(pixels[top * width + left], r / count, g / count, b / count);
                for (int y = top; y < bottom; y++) {
                    Arrays.fill(result, y * width + left, y * width + right, color);
                }
            }
        }
        return result;
    }

    /**
     * Each channel becomes offset + scale * blurred + gain * (pixel - blurred): the blurred image is
     * the broad tone, the difference is the fine detail.
     */
    private static int[] mixDetail(int[] pixels, int[] blurred, double offset, double scale, double gain) {
        int[] result = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            double[] values = new double[3];
            for (int c = 0; c < 3; c++) {
                int base = channel(blurred[i], 16 - 8 * c);
                values[c] = offset + scale * base + gain * (channel(pixels[i], 16 - 8 * c) - base);
            }
            result[i] = rgb(pixels[i], values[0], values[1], values[2]);
        }
        return result;
    }

    /**
     * The blurred image is laid over the photo in screen mode, weighted by strength, so light areas
     * bleed a soft halo.
     */
    private static int[] softGlow(int[] pixels, int[] blurred, double strength) {
        int[] result = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            double[] values = new double[3];
            for (int c = 0; c < 3; c++) {
                int value = channel(pixels[i], 16 - 8 * c);
                double screen = 255 - (255 - value) * (255 - channel(blurred[i], 16 - 8 * c)) / 255.0;
                values[c] = value + (screen - value) * strength;
            }
            result[i] = rgb(pixels[i], values[0], values[1], values[2]);
        }
        return result;
    }

    /**
     * Pencil on white paper: dark strokes where the brightness changes, with a light grey shading.
     */
    private static int[] sketch(int[] pixels, int width, int height) {
        int[] gray = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            gray[i] = (int) luminance(pixels[i]);
        }
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int edge = Math.abs(gray[y * width + inside(x + 1, width)] - gray[y * width + inside(x - 1, width)])
                        + Math.abs(gray[inside(y + 1, height) * width + x] - gray[inside(y - 1, height) * width + x]);
                double shade = 255 - (255 - gray[y * width + x]) / 4.0 - 2 * edge;
                result[y * width + x] = rgb(pixels[y * width + x], shade, shade, shade);
            }
        }
        return result;
    }

    private static int channel(int pixel, int shift) {
        return (pixel >> shift) & 0xFF;
    }

    private static double luminance(int pixel) {
        return 0.299 * channel(pixel, 16) + 0.587 * channel(pixel, 8) + 0.114 * channel(pixel, 0);
    }

    private static int inside(int index, int size) {
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * Packs the channels, each rounded and held within 0..255, with the alpha of pixel.
     */
    private static int rgb(int pixel, double r, double g, double b) {
        return (pixel & 0xFF000000) | (limit(r) << 16) | (limit(g) << 8) | limit(b);
    }

    private static int limit(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
