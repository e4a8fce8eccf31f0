/* Stand-in for pdfium-android's PdfiumCore, whose native renderer (Android-only .so files) can't load on this host:
   the calls PDFView makes, in Java. It reads a PDF's pages (their MediaBox and content stream) and renders each as a
   white page with the text its content shows ("(...) Tj" at its "Td" place, in its "Tf" size), as a device renders a
   plain text PDF; a file that is no PDF is refused as pdfium refuses it. */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

public class PdfiumCore {
    private static final Map<Long, List<Page>> documents = new ConcurrentHashMap<>();
    private static long lastId;
    private final int dpi;

    /** A page: its size in points and the text runs its content shows. */
    private static final class Page {
        float width = 612, height = 792;
        final List<Object[]> runs = new ArrayList<>(); // text, x, y, size (points, y from the bottom)
    }

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // read as pdfium reads it, the descriptor kept open until closeDocument
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
        PdfDocument document = newDocument(data.toByteArray(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        List<Page> pages = parse(data);
        PdfDocument document = new PdfDocument();
        synchronized (documents) {
            document.mNativeDocPtr = ++lastId;
        }
        documents.put(document.mNativeDocPtr, pages);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return documents.get(doc.mNativeDocPtr).size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        Page page = documents.get(doc.mNativeDocPtr).get(index);
        return new Size((int) (page.width * dpi / 72), (int) (page.height * dpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Page page = documents.get(doc.mNativeDocPtr).get(pageIndex);
        float scale = drawSizeX / page.width;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
        paint.setColor(Color.BLACK);
        for (Object[] run : page.runs) {
            paint.setTextSize((float) run[3] * scale);
            canvas.drawText((String) run[0], startX + (float) run[1] * scale, startY + (page.height - (float) run[2]) * scale, paint);
        }
    }

    public void closeDocument(PdfDocument doc) {
        documents.remove(doc.mNativeDocPtr);
        try {
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotate, RectF coords) {
        Page page = documents.get(doc.mNativeDocPtr).get(pageIndex);
        float sx = sizeX / page.width, sy = sizeY / page.height;
        return new RectF(startX + coords.left * sx, startY + (page.height - coords.top) * sy, startX + coords.right * sx, startY + (page.height - coords.bottom) * sy);
    }

    /** The pages in file order, each with its MediaBox and the text of its content stream. */
    private static List<Page> parse(byte[] data) throws IOException {
        String pdf = new String(data, StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) throw new IOException("File not in PDF format or corrupted");
        Map<String, String> objects = new HashMap<>();
        List<String> order = new ArrayList<>();
        Matcher object = Pattern.compile("(\\d+)\\s+0\\s+obj(.*?)endobj", Pattern.DOTALL).matcher(pdf);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
            order.add(object.group(1));
        }
        Pattern box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
        List<Page> pages = new ArrayList<>();
        for (String id : order) {
            String dict = objects.get(id);
            if (!Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(dict).find()) continue;
            Page page = new Page();
            // the page's own MediaBox, else the one its page tree gives
            Matcher size = box.matcher(dict).find() ? box.matcher(dict) : box.matcher(pdf);
            if (size.find()) {
                page.width = Float.parseFloat(size.group(3)) - Float.parseFloat(size.group(1));
                page.height = Float.parseFloat(size.group(4)) - Float.parseFloat(size.group(2));
            }
            Matcher contents = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R").matcher(dict);
            if (contents.find() && objects.containsKey(contents.group(1))) text(stream(objects.get(contents.group(1))), page);
            pages.add(page);
        }
        if (pages.isEmpty()) throw new IOException("File not in PDF format or corrupted");
        return pages;
    }

    private static String stream(String object) throws IOException {
        Matcher body = Pattern.compile("stream\\r?\\n(.*?)\\r?\\n?endstream", Pattern.DOTALL).matcher(object);
        if (!body.find()) return "";
        byte[] bytes = body.group(1).getBytes(StandardCharsets.ISO_8859_1);
        if (!object.contains("/FlateDecode")) return body.group(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new InflaterInputStream(new java.io.ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The text runs of a content stream: BT starts at 0 0, Td/TD move the line, Tf sets the size, Tj shows a string. */
    private static void text(String content, Page page) {
        Matcher op = Pattern.compile("\\bBT\\b|([-\\d.]+)\\s+([-\\d.]+)\\s+T[dD]|([-\\d.]+)\\s+Tf|\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj").matcher(content);
        float x = 0, y = 0, size = 12;
        while (op.find()) {
            if (op.group().equals("BT")) {
                x = 0;
                y = 0;
            } else if (op.group(1) != null) {
                x += Float.parseFloat(op.group(1));
                y += Float.parseFloat(op.group(2));
            } else if (op.group(3) != null) {
                size = Float.parseFloat(op.group(3));
            } else {
                page.runs.add(new Object[]{op.group(4).replaceAll("\\\\(.)", "$1"), x, y, size});
            }
        }
    }
}
