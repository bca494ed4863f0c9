package io.belledex.telematica.entities;

/**
 * One page of v2/InfoEvents. pagingInfo counts all events that match, not only this page's.
 */
public final class InfoEventsCollection {

    public InfoEvent[] data;

    public PagingInfo pagingInfo;

    public static final class PagingInfo {

        public int totalCount;

    }
}
