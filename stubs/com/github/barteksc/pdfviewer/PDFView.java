// Stand-in for android-pdf-viewer, which is not served and renders through native pdfium, which
// cannot load on the JVM: a plain view that draws no pages but opens the named asset, reads its
// page tree and outline, and reports them to the listeners as the real viewer does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows nothing of a document. A load that fails (a missing asset, or a file whose objects cannot
 * be read here, such as compressed object streams) is logged and told to no listener.
 */
public class PDFView extends View {

    /**
     * Opens a PDF asset without the native renderer. load() reads the asset as Latin-1 text and
     * Document picks out its objects with regular expressions. It then walks the page tree from
     * the catalog's Pages reference and the outline through its First and Next links. The page
     * count and the clamped default page go to the listeners, and the outline goes to
     * getTableOfContents.
     */
    private static final String TAG = PDFView.class.getSimpleName();
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern CATALOG = Pattern.compile("/Type\\s*/Catalog\\b");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern DEST = Pattern.compile("/(?:Dest|D)\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R");
    private static final Pattern TITLE = Pattern.compile("/Title\\s*([(<])");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mMinZoom = 1f;
    private float mZoom = 1f;
    private PdfDocument.Meta mMeta;
    private List<PdfDocument.Bookmark> mTableOfContents = Collections.emptyList();

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public void setMinZoom(float minZoom) {
        mMinZoom = minZoom;
    }

    public void zoomTo(float zoom) {
        mZoom = Math.max(zoom, mMinZoom);
    }

    /**
     * Null until a document has been loaded.
     */
    public PdfDocument.Meta getDocumentMeta() {
        return mMeta;
    }

    /**
     * The document's outline; empty until a document has been loaded, or when it has none.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return mTableOfContents;
    }

    /**
     * What to open and whom to tell. Swiping and annotations are kept by the real viewer only,
     * as nothing is drawn here.
     */
    public class Configurator {
        private final String mAssetName;
        private int mDefaultPage;
        private OnPageChangeListener mOnPageChangeListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        /**
         * The argument is ignored here and in the two setters below, whereas the real viewer
         * applies swiping, its direction and annotation rendering.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            mOnPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            mOnLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * Opens the document on the main thread after this call returns, then tells the load
         * listener its page count and the page listener the default page.
         */
        public void load() {
            // Reading and parsing run on the main thread here, while the real viewer decodes the
            // document in a background task.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Document document;
                    try {
                        document = new Document(readAsset(mAssetName));
                    } catch (IOException e) {
                        Log.e(TAG, "load pdf error", e);
                        return;
                    }
                    final int pageCount = document.mPages.size();
                    // The meta is created empty rather than filled from the document's information
                    // as the real viewer does, so callers get no title or author from it.
                    mMeta = new PdfDocument.Meta();
                    mTableOfContents = document.mOutline;
                    if (mOnLoadCompleteListener != null) {
                        mOnLoadCompleteListener.loadComplete(pageCount);
                    }
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageChanged(
                                Math.max(0, Math.min(mDefaultPage, pageCount - 1)), pageCount);
                    }
                }
            });
        }
    }

    private String readAsset(String assetName) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getContext().getAssets().open(assetName)) {
            final byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), LATIN_1);
    }

    /**
     * The pages (object numbers in page-tree order) and the outline of a PDF file whose objects
     * lie in the file itself.
     */
    private static final class Document {
        private final Map<Integer, String> mObjects = new HashMap<>();
        private final List<Integer> mPages = new ArrayList<>();
        private final List<PdfDocument.Bookmark> mOutline;

        Document(String text) throws IOException {
            if (!text.startsWith("%PDF-")) {
                throw new IOException("Not a PDF file");
            }
            String catalog = null;
            final Matcher matcher = OBJECT.matcher(text);
            while (matcher.find()) {
                // Only the dictionary counts: stream data could hold anything.
                String body = matcher.group(2);
                final int stream = body.indexOf("stream");
                body = stream < 0 ? body : body.substring(0, stream);
                mObjects.put(Integer.valueOf(matcher.group(1)), body);
                if (CATALOG.matcher(body).find()) {
                    catalog = body;
                }
            }
            addPages(ref(catalog, "Pages"), new HashSet<Integer>());
            if (mPages.isEmpty()) {
                throw new IOException("No readable page tree");
            }
            final String outlines = catalog == null ? null : mObjects.get(ref(catalog, "Outlines"));
            mOutline = bookmarks(ref(outlines, "First"), new HashSet<Integer>());
        }

        private void addPages(Integer number, Set<Integer> seen) {
            final String body = mObjects.get(number);
            if (body == null || !seen.add(number)) {
                return;
            }
            if (PAGES.matcher(body).find()) {
                final Matcher kids = KIDS.matcher(body);
                if (kids.find()) {
                    final Matcher kid = REF.matcher(kids.group(1));
                    while (kid.find()) {
                        addPages(Integer.valueOf(kid.group(1)), seen);
                    }
                }
            } else if (PAGE.matcher(body).find()) {
                mPages.add(number);
            }
        }

        private List<PdfDocument.Bookmark> bookmarks(Integer first, Set<Integer> seen) {
            final List<PdfDocument.Bookmark> result = new ArrayList<>();
            for (Integer number = first; number != null && seen.add(number); ) {
                final String body = mObjects.get(number);
                if (body == null) {
                    break;
                }
                final Matcher dest = DEST.matcher(body);
                final int page = dest.find() ? mPages.indexOf(Integer.valueOf(dest.group(1))) : 0;
                result.add(new PdfDocument.Bookmark(title(body), Math.max(page, 0),
                        bookmarks(ref(body, "First"), seen)));
                number = ref(body, "Next");
            }
            return result;
        }

        private static Integer ref(String body, String key) {
            if (body == null) {
                return null;
            }
            final Matcher matcher = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(body);
            return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
        }

        /**
         * A literal or hex string, as UTF-16 when it starts with its byte-order mark, else as
         * Latin-1.
         */
        private static String title(String body) {
            final Matcher matcher = TITLE.matcher(body);
            if (!matcher.find()) {
                return "";
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = matcher.end();
            if (matcher.group(1).equals("<")) {
                final int end = body.indexOf('>', i);
                final String hex = body.substring(i, end < 0 ? body.length() : end).replaceAll("\\s", "");
                for (int k = 0; k + 1 < hex.length(); k += 2) {
                    out.write(Integer.parseInt(hex.substring(k, k + 2), 16));
                }
            } else {
                for (int depth = 1; i < body.length(); i++) {
                    char c = body.charAt(i);
                    if (c == '\\' && i + 1 < body.length()) {
                        c = body.charAt(++i);
                        if ("nrtbf".indexOf(c) >= 0) {
                            c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                        } else if (c >= '0' && c <= '7') {
                            int value = c - '0';
                            for (int n = 0; n < 2 && i + 1 < body.length()
                                    && body.charAt(i + 1) >= '0' && body.charAt(i + 1) <= '7'; n++) {
                                value = value * 8 + body.charAt(++i) - '0';
                            }
                            c = (char) (value & 0xff);
                        }
                    } else if (c == '(') {
                        depth++;
                    } else if (c == ')' && --depth == 0) {
                        break;
                    }
                    out.write(c);
                }
            }
            final byte[] bytes = out.toByteArray();
            if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
                return new String(bytes, 2, bytes.length - 2, Charset.forName("UTF-16BE"));
            }
            return new String(bytes, LATIN_1);
        }
    }
}
