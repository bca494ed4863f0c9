// Stand-in for pdfium-android, which is served but runs only through its native Android
// libraries: here it holds what the PDF viewer stand-in reads from a document itself.
package com.shockwave.pdfium;

import java.util.List;

/**
 * A document's metadata and outline entries.
 */
public class PdfDocument {

    /**
     * The document information; nothing of it is read here.
     */
    public static class Meta {
    }

    /**
     * One outline entry: its title, the zero-based page it leads to and its sub-entries.
     */
    public static class Bookmark {
        private final String mTitle;
        private final long mPageIdx;
        private final List<Bookmark> mChildren;

        public Bookmark(String title, long pageIdx, List<Bookmark> children) {
            mTitle = title;
            mPageIdx = pageIdx;
            mChildren = children;
        }

        public List<Bookmark> getChildren() {
            return mChildren;
        }

        public boolean hasChildren() {
            return !mChildren.isEmpty();
        }

        public String getTitle() {
            return mTitle;
        }

        public long getPageIdx() {
            return mPageIdx;
        }
    }
}
