package za.co.sb.payments.client.cashdeposit.view;

import java.util.Comparator;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.to.cashdeposit.CashDepositBagTO;

/**
 * The CDBagComparator class is used to compare two objects based on different data type
 * Generally it is used for comparing two object of same class type
 *  
 * @param <T> generic type
 */
public class CDBagComparator<T> implements Comparator<T> {

	/**
	 * The type of o1 picks the branch and o2 is cast to that same type, so mixing types throws
	 * ClassCastException. Data entries compare by LocalBagId parsed as an integer, which throws
	 * NumberFormatException if it is not numeric. Types not listed here always compare as equal.
	 */
	public int compare(T o1, T o2) {
		
		if (o1 instanceof Data) {
			Data obj1 = (Data) o1;
			Data obj2 = (Data) o2;
			return Integer.valueOf(obj1.getValue("LocalBagId")).compareTo(Integer.valueOf(obj2.getValue("LocalBagId")));
		} else if (o1 instanceof CashDepositBagTO) {			
			CashDepositBagTO obj1 = (CashDepositBagTO) o1;
			CashDepositBagTO obj2 = (CashDepositBagTO) o2;
			return obj1.getCashDepositBagId().compareTo(obj2.getCashDepositBagId());
		} else if (o1 instanceof String) {
			String obj1 = (String) o1;
			String obj2 = (String) o2;
			return obj1.compareTo(obj2);
		} 
		
		return 0;
	}

}
