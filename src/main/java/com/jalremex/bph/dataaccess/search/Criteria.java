package com.jalremex.bph.dataaccess.search;

import java.io.Serializable;

/**
 * The conditions of a search.
 */
public class Criteria implements Serializable {

    private static final long serialVersionUID = 1L;
}
