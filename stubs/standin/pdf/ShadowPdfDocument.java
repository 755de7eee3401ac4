// Stand-in for the device's PDF writer, the native part of android.graphics.pdf.PdfDocument, which
// Robolectric does not have (without it every PdfDocument is closed from the start). A Robolectric
// shadow of the document's native calls, named in src/test/resources/robolectric.properties; for
// Robolectric's legacy graphics, where the page canvas draws nothing. The pages the app starts are
// kept with their sizes, not their drawing: writeTo writes a valid PDF of that many blank pages.
package standin.pdf;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final AtomicLong handles = new AtomicLong();
    /** Page sizes (width, height) of each open document, by its native handle. */
    private static final Map<Long, List<int[]>> documents = new ConcurrentHashMap<>();

    @Implementation
    protected long nativeCreateDocument() {
        long handle = handles.incrementAndGet();
        documents.put(handle, new ArrayList<>());
        return handle;
    }

    /** Returns the page canvas's native handle, never 0 (a Canvas refuses 0). */
    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) {
        documents.get(document).add(new int[]{pageWidth, pageHeight});
        return handles.incrementAndGet();
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<int[]> pages = documents.get(document);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i + 3).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int[] size : pages) {
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size[0] + " " + size[1] + "] >>");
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

    private static void write(ByteArrayOutputStream pdf, String text) {
        pdf.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
