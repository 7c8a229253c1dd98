/*
 * Carries one page of debit accounts, credit accounts and instruments, together with the paging
 * counters it reads and writes through ListTransferObject, and converts it to and from a Data
 * tree. returnAsData writes each list element as a child Data keyed by list name and position, and
 * writes the counters as text values. returnInstanceFromData rebuilds each element by reflection
 * from the class name recorded in its child and puts it back at that position. Only the instrument
 * list is seen and extended through the generic getList and incrementList methods.
 */
package za.co.sb.payments.collectionservice.cva.to;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountListTO extends ListTransferObject {

	private static final long serialVersionUID = -3862995530183568148L;

	@Override
	public Data returnAsData() {
		
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
	
		// A null list writes no children, so reading it back yields an empty list rather than
		// null.
		if (getDebitAccountList() != null) 
		{
			int debitIndex = 0;
			for (int currentInstance = 0; currentInstance < getDebitAccountList().size(); currentInstance++) 
			{
				try 
				{
					// Each written element becomes a child keyed "DebitAccountList.<index>", numbered
					// from 0 without gaps, for example "DebitAccountList.2" for the third written,
					// and it must be a TransferObject or the cast fails. On NullValueException that
					// element is left out and the rest are still written at the following indexes.
					data
							.addChild(
									"DebitAccountList."+debitIndex,
									TransferObjectUtil.returnAsData(getDebitAccountList()
											.get(currentInstance)));
					debitIndex++;
				} 
				catch (NullValueException nve) 
				{
					System.err.println(nve.getMessage());
				}
			}
		}
	
		// Credit accounts, and after them instruments, use the same gap-free numbering under their
		// own prefix, with separate counters, so each list starts at index 0.
		if (getCreditAccountList() != null) 
		{
			int creditIndex = 0;
			for (int currentInstance = 0; currentInstance < getCreditAccountList().size(); currentInstance++) 
			{
				try 
				{
					data
							.addChild(
									"CreditAccountList."+creditIndex,
									TransferObjectUtil.returnAsData(getCreditAccountList()
											.get(currentInstance)));
					creditIndex++;
				} 
				catch (NullValueException nve) 
				{
					System.err.println(nve.getMessage());
				}
			}
		}
	
		if (getInstrumentList() != null) 
		{
			int instrumentIndex = 0;
			for (int currentInstance = 0; currentInstance < getInstrumentList().size(); currentInstance++) 
			{
				try 
				{
					data
							.addChild(
									"InstrumentList."+instrumentIndex,
									TransferObjectUtil.returnAsData(getInstrumentList()
											.get(currentInstance)));
					instrumentIndex++;
				} 
				catch (NullValueException nve) 
				{
					System.err.println(nve.getMessage());
				}
			}
		}
	
		// The five counters are always written, even for an empty page, as decimal or true/false
		// text; the key spelled Postition must match the one read back below.
		data.addValue("LastPage", Boolean.toString(getLastPage()));
		data.addValue("PageCount", Integer.toString(getPageCount()));
		data.addValue("Postition", Integer.toString(getPostition()));
		data.addValue("PageSize", Integer.toString(getPageSize()));
		data.addValue("RowCount", Integer.toString(getRowCount()));
	
		return data;
	}

	@Override
	public TransferObject returnInstanceFromData(Data data) {
	
		if (!this.getClass().getName().equals(data.getDTOClassName())) {
			throw new RuntimeException(
					"DTO Name does not match the current class - "
							+ this.getClass().getName());
		}

		PaymentAccountListTO instance = new PaymentAccountListTO();
		try 
		{
			List DebitAccountListKeys = data.getChildrenKeyList();
			ArrayList DebitAccountListList = new ArrayList();
			Class debitAccountListClass = null;
			TransferObject debitAccountListTO = null;
			for (int i = 0; i < DebitAccountListKeys.size(); i++) {
				 // A key is taken only when DebitAccountList starts at position 0, because indexOf
				 // must be above -1 and below 1, so keys of the other lists are skipped.
				 if (((String)DebitAccountListKeys.get(i)).indexOf("DebitAccountList") > -1 && ((String)DebitAccountListKeys.get(i)).indexOf("DebitAccountList") < 1) {
					try {
						// Each child names its own class, which is loaded and created through
						// newInstance, so it needs an accessible no-argument constructor;
						// TransferObjectUtil then fills it from the child.
						debitAccountListClass = Class.forName(data.getChild((String)DebitAccountListKeys.get(i)).getDTOClassName());
						debitAccountListTO = (TransferObject) debitAccountListClass.newInstance();
						// The number after the dot is the position given to ArrayList.add, so
						// index n must arrive once n elements are already held: keys 0, 1, 2 in
						// that order work, while .1 arriving before .0 throws
						// IndexOutOfBoundsException.
						DebitAccountListList.add(Integer.parseInt(((String)DebitAccountListKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(debitAccountListTO,data.getChild((String)DebitAccountListKeys.get(i))));
					} catch (ClassNotFoundException cnfe) {
						// If the class cannot be found, created or accessed, the whole read stops:
						// the message goes to standard error and the cause is rethrown unchecked.
						System.err.println(cnfe.getMessage());
						throw new RuntimeException(cnfe);
					} catch (InstantiationException ie) {
						System.err.println(ie.getMessage());
						throw new RuntimeException(ie);
					} catch (IllegalAccessException iae) {
						System.err.println(iae.getMessage());
						throw new RuntimeException(iae);
					}
				}
			}
			// This line is reached only if nothing above raised KeyNotFoundException; otherwise
			// the partly built list is dropped and the instance keeps its initial empty one.
			instance.setDebitAccountList(DebitAccountListList);
		} catch (KeyNotFoundException knfe) {}
		try 
		{
			// This pass scans the full child key list again, with its own prefix test.
			List CreditAccountListKeys = data.getChildrenKeyList();
			ArrayList CreditAccountListList = new ArrayList();
			Class creditAccountListClass = null;
			TransferObject creditAccountListTO = null;
			for (int i = 0; i < CreditAccountListKeys.size(); i++) {
				if (((String)CreditAccountListKeys.get(i)).indexOf("CreditAccountList") > -1 && ((String)CreditAccountListKeys.get(i)).indexOf("CreditAccountList") < 1) {
					try {
						creditAccountListClass = Class.forName(data.getChild((String)CreditAccountListKeys.get(i)).getDTOClassName());
						creditAccountListTO = (TransferObject) creditAccountListClass.newInstance();
						CreditAccountListList.add(Integer.parseInt(((String)CreditAccountListKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(creditAccountListTO,data.getChild((String)CreditAccountListKeys.get(i))));
					} 
					catch (ClassNotFoundException cnfe) 
					{
						System.err.println(cnfe.getMessage());
						throw new RuntimeException(cnfe);
					} 
					catch (InstantiationException ie) 
					{
						System.err.println(ie.getMessage());
						throw new RuntimeException(ie);
					} 
					catch (IllegalAccessException iae) 
					{
						System.err.println(iae.getMessage());
						throw new RuntimeException(iae);
					}
				}
			}
			instance.setCreditAccountList(CreditAccountListList);
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			List InstrumentListKeys = data.getChildrenKeyList();
			ArrayList InstrumentListList = new ArrayList();
			Class instrumentListClass = null;
			TransferObject instrumentListTO = null;
			for (int i = 0; i < InstrumentListKeys.size(); i++) {
				if (((String)InstrumentListKeys.get(i)).indexOf("InstrumentList") > -1 && ((String)InstrumentListKeys.get(i)).indexOf("InstrumentList") < 1) {
					try {
						instrumentListClass = Class.forName(data.getChild((String)InstrumentListKeys.get(i)).getDTOClassName());
						instrumentListTO = (TransferObject) instrumentListClass.newInstance();
						InstrumentListList.add(Integer.parseInt(((String)InstrumentListKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(instrumentListTO,data.getChild((String)InstrumentListKeys.get(i))));
					} 
					catch (ClassNotFoundException cnfe) 
					{
						System.err.println(cnfe.getMessage());
						throw new RuntimeException(cnfe);
					} 
					catch (InstantiationException ie) 
					{
						System.err.println(ie.getMessage());
						throw new RuntimeException(ie);
					} 
					catch (IllegalAccessException iae) 
					{
						System.err.println(iae.getMessage());
						throw new RuntimeException(iae);
					}
				}
			}
			instance.setInstrumentList(InstrumentListList);
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			// new Boolean yields true only for the text true in any letter case, so a null or any
			// other value gives false.
			instance.setLastPage(new Boolean(data.getValue("LastPage")));
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			// Integer.parseInt throws NumberFormatException on null or non-numeric text, and that
			// is not caught; only a missing key is caught, and then this method sets no value for
			// that counter.
			instance.setPageCount(Integer.parseInt(data
					.getValue("PageCount")));
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			instance.setPostition(Integer.parseInt(data.getValue("Postition")));
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			instance.setPageSize(Integer.parseInt(data.getValue("PageSize")));
		} 
		catch (KeyNotFoundException knfe) {}
		try 
		{
			instance
					.setRowCount(Integer.parseInt(data.getValue("RowCount")));
		} 
		catch (KeyNotFoundException knfe) {}
	
		return instance;
	}

	/**
	 * Each list starts empty, so the add methods work on a new object. A setter given null makes
	 * returnAsData skip that list and makes the matching add method throw NullPointerException;
	 * only incrementList guards against that, and only for instruments.
	 */
	private List<PaymentAccountTO> debitAccountList = new ArrayList<PaymentAccountTO>();
	private List<PaymentAccountTO> creditAccountList = new ArrayList<PaymentAccountTO>();
	private List<InstrumentTO> instrumentList = new ArrayList<InstrumentTO>();
	
	public List<PaymentAccountTO> getCreditAccountList() {
		return creditAccountList;
	}
	public void setCreditAccountList(List<PaymentAccountTO> creditAccountList) {
		this.creditAccountList = creditAccountList;
	}
	@JsonIgnore
	public void addCreditAccount(PaymentAccountTO accountTO) {
		creditAccountList.add(accountTO);
	}	
	public List<PaymentAccountTO> getDebitAccountList() {
		return debitAccountList;
	}
	public void setDebitAccountList(List<PaymentAccountTO> debitAccountList) {
		this.debitAccountList = debitAccountList;
	}	
	@JsonIgnore
	public void addDebitAccount(PaymentAccountTO accountTO) {
		debitAccountList.add(accountTO);
	}
	public List<InstrumentTO>  getInstrumentList(){
		return instrumentList;
	}
	public void setInstrumentList(List<InstrumentTO> instrumentList) {
		this.instrumentList = instrumentList;
	}
	@JsonIgnore
	public void addInstrument(InstrumentTO instrumentTO) {
		instrumentList.add(instrumentTO);
	}

	/**
	 * Appends all of subList to the instrument list only, creating a new list first if the field
	 * was set to null. A null subList changes nothing, and because the parameter is raw, elements
	 * are not checked to be InstrumentTO.
	 */
	@Override
	public void incrementList(List subList) {
		if (subList != null) {
			if (instrumentList == null) {
				instrumentList = new ArrayList<InstrumentTO>();
			}
			instrumentList.addAll(subList);
		}
	}

	/**
	 * Returns the instrument list field itself, so changes made through it reach this object;
	 * debit and credit accounts are not part of it.
	 */
	@Override
	public List getList() {
		return instrumentList;
	}
}
