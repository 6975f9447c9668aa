/*
 * Carries a query string as an event object; the string is set at construction.
 */
package com.eltefen.event;

public class QueryEvent {
    private String query;

    public QueryEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
