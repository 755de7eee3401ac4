// Stand-in for the device's PDF writer, the native part of android.graphics.pdf.PdfDocument, which
// Robolectric does not have (without it every PdfDocument is closed from the start). A Robolectric
// shadow of the document's native calls, named in src/test/resources/robolectric.properties. Each
// page the app starts is a white bitmap of the page's size, and the page canvas is a raster canvas
// on it (one the page's Canvas owns and frees), so the app's drawing runs in either graphics mode
// and, under native graphics, lands in the bitmap. writeTo writes a valid PDF with each page's
// bitmap as that page's picture: an RGB image, Flate-compressed, drawn over the whole page.
package standin.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DeflaterOutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final AtomicLong handles = new AtomicLong();
    /** The page bitmaps of each open document, by its native handle. */
    private static final Map<Long, List<Bitmap>> documents = new ConcurrentHashMap<>();

    @Implementation
    protected long nativeCreateDocument() {
        long handle = handles.incrementAndGet();
        documents.put(handle, new ArrayList<>());
        return handle;
    }

    /** Returns the native handle of a raster canvas on the page's bitmap; the page's Canvas frees it. */
    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) throws ReflectiveOperationException {
        Bitmap page = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        documents.get(document).add(page);
        Method initRaster = Canvas.class.getDeclaredMethod("nInitRaster", long.class);
        initRaster.setAccessible(true);
        return (long) initRaster.invoke(null, page.getNativeInstance());
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<Bitmap> pages = documents.get(document);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 * i + 3).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (Bitmap page : pages) {
            int width = page.getWidth();
            int height = page.getHeight();
            int image = offsets.size() + 2;
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                    + " /Resources << /XObject << /Picture " + image + " 0 R >> >> /Contents " + (image + 1) + " 0 R >>");
            int[] pixels = new int[width * height];
            page.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] rgb = new byte[pixels.length * 3];
            for (int i = 0; i < pixels.length; i++) {
                rgb[3 * i] = (byte) (pixels[i] >> 16);
                rgb[3 * i + 1] = (byte) (pixels[i] >> 8);
                rgb[3 * i + 2] = (byte) pixels[i];
            }
            ByteArrayOutputStream flate = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(flate)) {
                deflater.write(rgb);
            }
            stream(pdf, offsets, " /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", flate.toByteArray());
            stream(pdf, offsets, "", ("q " + width + " 0 0 " + height + " 0 0 cm /Picture Do Q")
                    .getBytes(StandardCharsets.US_ASCII));
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) {
        offsets.add(pdf.size());
        write(pdf, (offsets.size()) + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void stream(ByteArrayOutputStream pdf, List<Integer> offsets, String entries, byte[] data) {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n<<" + entries + " /Length " + data.length + " >>\nstream\n");
        pdf.writeBytes(data);
        write(pdf, "\nendstream\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        pdf.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
