/*
 * Shows a bundled PDF instruction behind an intro header. onCreate wires a skip button that closes
 * the activity and a view button that hides the header and shows the PDF view, then starts loading
 * the asset right away. The PDF library then calls back into onPageChanged, which tracks the page
 * and updates the title, and loadComplete, which logs the table of contents.
 */
package io.belledex.telematica.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;

import io.belledex.telematica.R;

import java.util.List;

public class PdfViewerActivity extends Activity implements OnLoadCompleteListener, OnPageChangeListener {
    public static final String INSTRUCTION_AUTOSTRART_FILE = "auto_start_instruction.pdf";
    String pdfFileName;

    /**
     * Zero-based page index, used as the default page when loading and updated on every page
     * change.
     */
    Integer pageNumber = 0;
    PDFView pdfView;
    private static final String TAG = PdfViewerActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pdf_viewer_activity);
        findViewById(R.id.skip_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ViewGroup instructionHeader = (ViewGroup) findViewById(R.id.instruction_header);

        // Must be assigned before displayFromAsset runs, because that method and the view button's
        // listener both use it.
        pdfView = (PDFView) findViewById(R.id.pdfView);

        findViewById(R.id.look_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionHeader.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
            }
        });

        // Loading starts at once, before the user taps the view button.
        displayFromAsset(INSTRUCTION_AUTOSTRART_FILE);
    }

    private void displayFromAsset(String assetFileName) {
        // Used only to build the title text in onPageChanged.
        pdfFileName = assetFileName;

        pdfView.fromAsset(INSTRUCTION_AUTOSTRART_FILE)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange((OnPageChangeListener) this)
                .enableAnnotationRendering(false)
                .onLoad((OnLoadCompleteListener) this)
                .load();

        // Sets the lower zoom bound and the current zoom to the same factor, so the document opens
        // at that scale and cannot be zoomed out below it.
        pdfView.setMinZoom(6);
        pdfView.zoomTo(6f);
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is zero-based, so the title shows page + 1. For example, page 0 of 12 reads
        // "auto_start_instruction.pdf 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Recurses through nested entries, adding one dash per level ("-", "--", ...). It descends
     * only when bookmark.hasChildren() is true, and logs at error level.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark bookmark : tree) {

            // Each line looks like "-- Title, p 3", where the number is the page index as the
            // library reports it.
            Log.e(TAG, String.format("%s %s, p %d", sep, bookmark.getTitle(), bookmark.getPageIdx()));

            if (bookmark.hasChildren()) {
                printBookmarksTree(bookmark.getChildren(), sep + "-");
            }
        }
    }

}
