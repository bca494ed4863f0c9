// Stand-in for android-pdf-viewer, which is not served (and renders through native pdfium).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document has been opened, with its number of pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
