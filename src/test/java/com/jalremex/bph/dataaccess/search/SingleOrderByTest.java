/*
 * Checks how SingleOrderBy turns a column into an order expression as the direction, case
 * sensitivity and alias use of one object change.
 */
package com.jalremex.bph.dataaccess.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SingleOrderByTest {

    @Test
    void expressionFollowsDirectionCaseAndAlias() {
        SingleOrderBy orderBy = new SingleOrderBy("name", true);
        assertEquals("t.name asc", orderBy.toExpression("t"));

        orderBy.desc();
        orderBy.setCaseSensitive(false);
        assertEquals("UPPER(t.name) desc", orderBy.toExpression("t"));

        // With alias awareness off, the given alias is ignored. A null alias on a fresh object
        // also yields the bare column.
        orderBy.setAliasAware(false);
        assertEquals("UPPER(name) desc", orderBy.toExpression("t"));
        assertEquals("name asc", new SingleOrderBy("name", true).toExpression(null));
    }
}
