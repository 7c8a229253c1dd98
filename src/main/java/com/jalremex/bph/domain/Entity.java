package com.jalremex.bph.domain;

import java.io.Serializable;

/**
 * Anything the services store and find.
 */
public interface Entity extends Serializable {
}
