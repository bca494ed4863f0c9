package io.belledex.telematica.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.b.c_2;
import com.github.barteksc.pdfviewer.b.d_2;
import com.shockwave.pdfium.a_2;

import io.belledex.telematica.R;

import java.util.List;

/**
 * Shows the bundled autostart instruction PDF. "Skip" closes the screen, and "look" hides the
 * header and reveals the viewer.
 */
public class PdfViewerActivity extends Activity implements c_2, d_2 {
    public static final String INSTRUCTION_AUTOSTRART_FILE = "auto_start_instruction.pdf";
    String pdfFileName;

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

        pdfView = (PDFView) findViewById(R.id.pdfView);

        findViewById(R.id.look_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionHeader.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
            }
        });

        // pdfView must be looked up before this call, because displayFromAsset uses it straight
        // away.
        displayFromAsset(INSTRUCTION_AUTOSTRART_FILE);
    }

    private void displayFromAsset(String assetFileName) {
        // Kept for the title built in onPageChanged.
        pdfFileName = assetFileName;

        pdfView.a(INSTRUCTION_AUTOSTRART_FILE)
                .a(pageNumber)
                .a(true)
                .c(false)
                .a((d_2) this)
                .b(false)
                .a((c_2) this)
                .a();

        pdfView.setMinZoom(6);
        pdfView.a(6f);
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based. Page 0 of 3 shows "auto_start_instruction.pdf 1 / 3". pageNumber is
        // the start page passed in displayFromAsset.
        pageNumber = page;
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Recurses through nested entries, adding one dash per level ("-", "--", ...). It descends
     * only when bookmark.b() is true, and logs at error level.
     */
    public void printBookmarksTree(List<a_2.a_3> tree, String sep) {
        for (a_2.a_3 bookmark : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, bookmark.c(), bookmark.d()));

            if (bookmark.b()) {
                printBookmarksTree(bookmark.a(), sep + "-");
            }
        }
    }

}
