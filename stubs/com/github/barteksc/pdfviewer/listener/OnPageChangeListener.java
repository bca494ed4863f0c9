// Stand-in for android-pdf-viewer, which is not served (and renders through native pdfium).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told of the page shown (zero-based) and the document's number of pages.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
