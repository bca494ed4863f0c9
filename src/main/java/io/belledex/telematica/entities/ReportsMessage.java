package io.belledex.telematica.entities;

/**
 * One report per requested type, each with a value per day or month of the range.
 */
public final class ReportsMessage {

    public Report[] reports;

}
