/*
 * Orders ValueDisplayTextTO items by their display text in String's case-sensitive lexicographic
 * order.
 */
package za.co.sb.payments.client.myfines;

import java.util.Comparator;

import za.co.sb.core.common.to.ValueDisplayTextTO;

class NameCompare implements Comparator<ValueDisplayTextTO> {

  @Override
  public int compare(ValueDisplayTextTO name1, ValueDisplayTextTO name2) {

    return name1.getDisplayText().compareTo(name2.getDisplayText());
  }
}
