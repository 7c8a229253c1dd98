package com.jalremex.bph.dataaccess.search;

import java.io.Serializable;

/**
 * The settings a search runs with.
 */
public class SearchContext implements Serializable {

    private static final long serialVersionUID = 1L;
}
