/*
 * Turns camera preview luminance frames into OCR text with per-word positions. scan derives a crop
 * size from the settings and reuses scratchA and scratchB across calls, reallocating them only
 * when that size changes. adaptiveThreshold copies the centre band of the frame into scratchA,
 * rotated as asked, using scratchB for a horizontal blur. It then replaces each pixel by its
 * contrast against a 31-pixel box-blurred background. Tesseract reads the processed crop and its
 * word iterator supplies text, boxes and confidences. Both collaborators are held weakly, and scan
 * returns null once either has been collected.
 */
package se.sollenia.core.app.payment.ocr;

import com.google.android.gms.vision.barcode.Barcode;
import com.googlecode.leptonica.android.Box;
import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callbacks.OcrCallback;

public final class OcrRecognizer {
    /**
     * Holds the cropped, contrast-normalised image that Tesseract reads, sized cropWidth *
     * cropHeight in scan.
     */
    public byte[] scratchA;
    /**
     * Holds the horizontal blur pass. It is always reallocated together with scratchA, so both
     * have the same length.
     */
    public byte[] scratchB;
    public byte[] scratchC;
    public byte[] scratchD;
    public final WeakReference<OcrCallback> callbackRef;
    /**
     * Held weakly, so scan gives null rather than keeping Tesseract alive once it is released
     * elsewhere.
     */
    public final WeakReference<TessBaseAPI> tessRef;

    public OcrRecognizer(WeakReference<OcrCallback> callbackRef, WeakReference<TessBaseAPI> tessRef) {
        this.callbackRef = callbackRef;
        this.tessRef = tessRef;
    }

    // Reads a pixel, clamping the coordinates to the image
    public static int samplePixel(byte[] buf, int xIn, int yIn, int width, int height) {
        // An empty buffer reads as 0 for any coordinate.
        if (buf.length == 0) {
            return 0;
        } else {
            // For example, with width 100, x = -7 clamps to 0 and x = 105 clamps to 99. Because of
            // this the blur windows repeat the edge pixels past the image border.
            int x = Math.min(Math.max(width - 1, 0), Math.max(0, xIn));
            int y = Math.min(Math.max(height - 1, 0), Math.max(0, yIn));
            int pos = y * width + x;
            // The mask reads the byte as unsigned, so a stored -1 is returned as 255.
            return buf[pos] & 255;
        }
    }

    /**
     * The frame is read as rows of bytesPerRow bytes, and the crop written to buf is width by
     * height. out, when given, replaces otherOut as the blur target. Angles other than 0, 90, 180
     * and 270 throw IllegalArgumentException.
     */
    public static void adaptiveThreshold(byte[] out, byte[] otherOut, byte[] buf, byte[] imageData, int bytesPerRow, int rows, int rotationDegrees, int width, int height) {

        int x;
        int y;
        int startIndex;
        int pos;
        // Crop the centre of the frame into buf, rotated by rotationDegrees
        if (rotationDegrees == 0) {
            // The start row is centred vertically and rounded down to even. For example, rows 480
            // and height 98 give 240 - 49 = 191, which becomes 190.
            x = rows / 2 - height / 2;
            if ((x & 1) != 0) {
                --x;
            }

            startIndex = bytesPerRow * x;

            // For 0 degrees, only the rows are centred. Columns start at the frame's left edge.
            for(y = 0; y < width; ++y) {
                for(x = 0; x < height; ++x) {
                    pos = x * width + y;
                    buf[pos] = imageData[x * bytesPerRow + startIndex + y];
                }
            }
        } else if (rotationDegrees == 90) {
            x = (bytesPerRow - height) / 2;
            if ((x & 1) != 0) {
                --x;
            }
            // For 90 degrees, this is the bottom row of the centred band. Each output column then
            // reads one source row further up, while output rows walk right across source columns
            // starting at x.
            startIndex = (rows + width) / 2 * bytesPerRow;

            for(y = 0; y < height; ++y) {
                for(pos = 0; pos < width; ++pos) {
                    buf[y * width + pos] = imageData[startIndex + x + y - bytesPerRow * pos];
                }
            }
        } else if (rotationDegrees == 180) {
            x = bytesPerRow % 8;
            startIndex = rows / 2 - height / 2;
            if ((startIndex & 1) != 0) {
                startIndex--;
            }

            startIndex *= bytesPerRow;

            for(y = 0; y < width; ++y) {
                for(pos = 0; pos < height; ++pos) {
                    // For 180 degrees, the band is read from its last row upward and from right to
                    // left, with bytesPerRow % 8 added to every column.
                    buf[pos * width + y] = imageData[(height - 1 - pos) * bytesPerRow + startIndex + (width - y - 1) + x];
                }
            }
        } else {
            if (rotationDegrees != 270) {
                throw new IllegalArgumentException("Argument needs to be exactly 0, 90, 180, or 270 degrees");
            }

            // For 270 degrees, this is the right edge of the centred band. Output rows walk
            // leftward across source columns, and output columns walk down source rows.
            x = (bytesPerRow + height) / 2;
            if ((x & 1) != 0) {
                x--;
            }

            startIndex = (rows - width) / 2 * bytesPerRow;

            for(y = 0; y < height; ++y) {
                for(pos = 0; pos < width; ++pos) {
                    buf[y * width + pos] = imageData[startIndex + x - y + bytesPerRow * pos];
                }
            }
        }

        if (out != null) {
            // scan passes null here, so the blur goes into scratchB.
            otherOut = out;
        }

        // Horizontal box blur over 31 pixels into the output buffer
        for(int row = 0; row < height; ++row) {
            int sum = 0;

            // The window spans offsets -15 to 15, which is 31 samples, with clamped edges.
            for(int i = -15; i <= 15; ++i) {
                sum += samplePixel(buf, i, row, width, height);
            }

            int rowStart = row * width;
            // The shift divides by 32, not 31, so a uniform row of 200 becomes 6200 >>> 5 = 193.
            otherOut[rowStart] = (byte)(sum >>> 5);

            for(int i = 1; i < width; ++i) {
                // This slides the window one pixel: the sample at i - 16 leaves and the one at i +
                // 15 enters.
                sum += -samplePixel(buf, i - 15 - 1, row, width, height) + samplePixel(buf, i + 15, row, width, height);
                otherOut[i + rowStart] = (byte)(sum >>> 5);
            }
        }

        // Vertical box blur of that, used to lift each pixel of buf against its local background
        for(int col = 0; col < width; ++col) {
            int sum = 0;

            // The vertical pass reads only otherOut, so overwriting buf as it goes never feeds
            // back into later sums.
            for(int i = -15; i <= 15; ++i) {
                sum += samplePixel(otherOut, col, i, width, height);
            }

            // The pixel becomes 255 - background + pixel, capped at 255. A pixel equal to its
            // background turns white, one 80 darker becomes 175, and a pixel lighter than its
            // background is clipped at 255.
            buf[col] = (byte)Math.min(255, 255 - (sum >>> 5) + (buf[col] & 255));

            for(int row = 1; row < height; ++row) {
                // This is the same sliding update as the horizontal pass, applied down the column.
                sum += -samplePixel(otherOut, col, row - 15 - 1, width, height) + samplePixel(otherOut, col, row + 15, width, height);
                pos = row * width + col;
                buf[pos] = (byte)Math.min(255, 255 - (sum >>> 5) + (buf[pos] & 255));
            }
        }
    }

    /**
     * Reads one preview frame (width by height bytes of luminance): crops and thresholds the strip
     * that settings {rotation, width %, height %} names, hands it to Tesseract and gathers its
     * words, each with its box, its place in the text and its confidence. Null once the callback
     * or Tesseract is gone, or when no word was read.
     */
    public BarcodeScanResult scan(byte[] data, int width, int height, int[] settings, WeakReference<OcrCallback> callback, Barcode barcode) {
        TessBaseAPI tess = tessRef.get();
        if (callback.get() == null || tess == null) {
            return null;
        }
        // For 90 and 270 degrees the crop is taken across the frame's other axis, so frame width
        // and height swap roles.
        boolean turned = settings[0] % 180 != 0;
        // The crop is a percentage of the frame, forced even with & ~1. For example, a 1280x720
        // frame with {90, 80, 20} gives cropWidth 720 * 80 / 100 = 576 and cropHeight 1280 * 20 /
        // 100 = 256.
        int cropWidth = (turned ? height : width) * settings[1] / 100 & ~1;
        int cropHeight = (turned ? width : height) * settings[2] / 100 & ~1;
        if (scratchA == null || scratchA.length != cropWidth * cropHeight) {
            scratchA = new byte[cropWidth * cropHeight];
            scratchB = new byte[cropWidth * cropHeight];
        }
        // The frame width is passed as bytes per row, so each frame row is taken to be exactly
        // width bytes long.
        adaptiveThreshold(null, scratchB, scratchA, data, width, height, settings[0], cropWidth, cropHeight);
        // The crop is passed as 8-bit greyscale: one byte per pixel and cropWidth bytes per line.
        tess.setImage(scratchA, cropWidth, cropHeight, 1, cropWidth);
        // This call runs recognition so the iterator has results. Its string is discarded, and the
        // text is rebuilt word by word below.
        tess.getUTF8Text();
        StringBuilder text = new StringBuilder();
        ArrayList<Box> boxes = new ArrayList<>();
        ArrayList<Integer> starts = new ArrayList<>();
        ArrayList<Float> confidences = new ArrayList<>();
        ResultIterator words = tess.getResultIterator();
        if (words != null) {
            int level = TessBaseAPI.PageIteratorLevel.RIL_WORD;
            words.begin();
            do {
                String word = words.getUTF8Text(level);
                int[] box = words.getBoundingBox(level);
                // In a do-while, continue jumps to the next(level) condition, so empty words are
                // still stepped past and get no entry in any list.
                if (word == null || word.isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(' ');
                }
                // Each start is recorded after the separating space. For example, reading "BG"
                // then "5050" gives text "BG 5050" and starts [0, 3].
                starts.add(text.length());
                text.append(word);
                // Tesseract's box is left, top, right, bottom, and it is converted to x, y, width,
                // height. For example, [10, 20, 50, 40] becomes Box(10, 20, 40, 20).
                boxes.add(new Box(box[0], box[1], box[2] - box[0], box[3] - box[1]));
                confidences.add(words.confidence(level));
            } while (words.next(level));
            // This frees the iterator's native resources once the words are collected.
            words.delete();
        }
        if (boxes.isEmpty()) {
            return null;
        }
        int[] startIndices = new int[starts.size()];
        float[] confidenceArray = new float[confidences.size()];
        for (int i = 0; i < startIndices.length; i++) {
            startIndices[i] = starts.get(i);
            confidenceArray[i] = confidences.get(i);
        }
        OcrResult result = new OcrResult(text.toString(), boxes.toArray(new Box[0]), startIndices, confidenceArray);
        // The crop is cloned because scratchA is overwritten by the next scan. The raw frame is
        // passed on as given.
        return new BarcodeScanResult(barcode, scratchA.clone(), result, data);
    }

    /**
     * Holds parallel arrays: boxes[i], startIndices[i] and confidences[i] all describe the i-th
     * word inside text.
     */
    public final class OcrResult {
        public final String text;
        public final Box[] boxes;
        public final int[] startIndices;
        public final float[] confidences;

        public OcrResult(String text, Box[] boxes, int[] startIndices, float[] confidences) {
            this.text = text;
            this.boxes = boxes;
            this.startIndices = startIndices;
            this.confidences = confidences;
        }
    }

    /**
     * image is the processed crop of cropWidth * cropHeight bytes, and data is the unprocessed
     * preview frame.
     */
    public final class BarcodeScanResult {
        public final byte[] image;
        public final OcrResult result;
        public final byte[] data;

        public BarcodeScanResult(Barcode barcode, byte[] image, OcrResult result, byte[] data) {
            this.image = image;
            this.result = result;
            this.data = data;
        }
    }


}
