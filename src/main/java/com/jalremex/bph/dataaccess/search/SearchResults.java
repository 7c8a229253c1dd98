package com.jalremex.bph.dataaccess.search;

import java.io.Serializable;

/**
 * What a search found.
 */
public class SearchResults implements Serializable {

    private static final long serialVersionUID = 1L;
}
