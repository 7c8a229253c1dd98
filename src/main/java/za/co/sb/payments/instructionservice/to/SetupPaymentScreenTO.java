/*
 * Holds the settings of a payment setup screen: two nested account-list transfer objects, an array
 * of charge-payer strings, an integer threshold and four boolean flags. It converts them to and
 * from a Data container. Nested objects become child containers under their own names and are
 * rebuilt by reflection from the class name stored in each child. The string array is stored as a
 * length key plus one key per index. Primitives are always written as text. On read, each field is
 * restored in its own try block, so a missing key leaves only that field at its default.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SetupPaymentScreenTO implements TransferObject {


	/**
	 * Fixed serialization id; changing it breaks reading of instances already serialized.
	 */
	private static final long serialVersionUID = -362438150254347175L;

	/**
	 * The nested lists and the array are written only when non-null. The int and the booleans are
	 * written unconditionally.
	 */
	public Data returnAsData() {
	    Data data = new DataImpl();
	    // Set the Class name into the DTO
	    data.setDTOClassName(this.getClass().getName());
	    // Check for the existence of the attributes
	    String currentKey = "";
	    if (getPaymentAccountListTO() != null) {
	        try {
	            // If the nested object cannot be converted and raises NullValueException, the
	            // message is printed and the child is left out. The reader then treats it as
	            // absent.
	            data.addChild("PaymentAccountListTO", TransferObjectUtil.returnAsData(getPaymentAccountListTO()));
	        } catch (NullValueException _ex) {
	            System.err.println (_ex.getMessage());
	        }
	    }
	    if (getChargesPaidBy() != null) {
	        // Example: {"A","B"} writes ChargesPaidBy._ARRAY_LENGTH="2", ChargesPaidBy.0="A" and
	        // ChargesPaidBy.1="B". An empty array writes only the length "0", and reading that
	        // back gives an empty array rather than null.
	        data.addValue("ChargesPaidBy._ARRAY_LENGTH",
	                Integer.toString(getChargesPaidBy().length));
	        for (int i = 0; i < getChargesPaidBy().length; i++) {
	            data.addValue("ChargesPaidBy." + i, getChargesPaidBy()[i]);
	        }
	    }
	    // Because primitives are always written, an unset threshold goes out as "0" and an unset
	    // flag as "false".
	    data.addValue("FutureDateThreshold", Integer.toString(getFutureDateThreshold()));
	    data.addValue("AllowAdhocCounterparty", Boolean.toString(isAllowAdhocCounterparty()));
	    data.addValue("AllowDAPforManyToOneAccounts", Boolean.toString(isAllowDAPforManyToOneAccounts()));
	    if (getInwardPaymentAccountListTO() != null) {
	        try {
	            data.addChild("InwardPaymentAccountListTO", TransferObjectUtil.returnAsData(getInwardPaymentAccountListTO()));
	        } catch (NullValueException _ex) {
	            System.err.println (_ex.getMessage());
	        }
	    }
	    data.addValue("AllowACCollections", Boolean.toString(isAllowACCollections()));
	    return data;
	}

	/**
	 * Acts as a factory. The receiver supplies only its class name and is not modified.
	 */
	public TransferObject returnInstanceFromData(Data data) {
	    // check the name to ensure you are trying to create the correct DTO
	    if (this.getClass().getName().equals(data.getDTOClassName())) {
	        SetupPaymentScreenTO _instance = new SetupPaymentScreenTO();
	        try {
	            // A KeyNotFoundException raised anywhere in this block leaves paymentAccountListTO
	            // null. The child's recorded class must have a no-argument constructor.
	            Class _paymentAccountListTOClass =
	                    Class.forName(data.getChild("PaymentAccountListTO").getDTOClassName());
	            TransferObject _paymentAccountListTOTO =
	                    (TransferObject) _paymentAccountListTOClass.newInstance();
	            // The cast requires the rebuilt object to be a PaymentAccountListTO. A
	            // ClassCastException is not among the caught exceptions and would propagate.
	            _instance.setPaymentAccountListTO((PaymentAccountListTO) TransferObjectUtil.returnInstanceFromData(_paymentAccountListTOTO,
	                    data.getChild("PaymentAccountListTO")));
	        }
	        catch(ClassNotFoundException _ex ) {
	            System.err.println (_ex.getMessage());
	            // Reflection failures are logged and rethrown unchecked, which ends the whole read
	            // rather than skipping one field.
	            throw new RuntimeException(_ex);
	        }
	        catch(InstantiationException _ex ) {
	            System.err.println (_ex.getMessage());
	            throw new RuntimeException(_ex);
	        }
	        catch(IllegalAccessException _ex ) {
	            System.err.println (_ex.getMessage());
	            throw new RuntimeException(_ex);
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // A length of -1 leaves chargesPaidBy null. returnAsData never writes -1, because
	            // it omits the key entirely for a null array.
	            int ChargesPaidByLength = Integer.parseInt(data.getValue("ChargesPaidBy._ARRAY_LENGTH"));
	            if (ChargesPaidByLength != -1) {
	                List ChargesPaidByList = new ArrayList();
	                for (int i = 0; i < ChargesPaidByLength; i++) {
	                    // Indices are read from 0 up to length-1. If any index key is missing, the
	                    // KeyNotFoundException skips the setter, so the whole array is dropped
	                    // rather than partially filled.
	                    ChargesPaidByList.add(data.getValue("ChargesPaidBy." + i));
	                }
	                _instance.setChargesPaidBy((String[]) ChargesPaidByList.toArray(new String[0]));
	            }
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // If the key is absent, the field keeps its default of 0.
	            _instance.setFutureDateThreshold(Integer.parseInt(data.getValue("FutureDateThreshold")));
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // new Boolean(String) is true only for "true", ignoring case. Any other text,
	            // including null, gives false.
	            _instance.setAllowAdhocCounterparty(new Boolean(data.getValue("AllowAdhocCounterparty")).booleanValue());
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            _instance.setAllowDAPforManyToOneAccounts(new Boolean(data.getValue("AllowDAPforManyToOneAccounts")).booleanValue());
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // Mirrors the first nested block. An absent InwardPaymentAccountListTO child
	            // leaves the field null, and reflection failures abort the read.
	            Class _inwardPaymentAccountListTOClass =
	                    Class.forName(data.getChild("InwardPaymentAccountListTO").getDTOClassName());
	            TransferObject _inwardPaymentAccountListTOTO = (TransferObject) _inwardPaymentAccountListTOClass.newInstance();
	            _instance.setInwardPaymentAccountListTO((InwardPaymentAccountListTO) TransferObjectUtil.returnInstanceFromData(_inwardPaymentAccountListTOTO, data.getChild("InwardPaymentAccountListTO")));
	        }
	        catch(ClassNotFoundException _ex ) {
	            System.err.println (_ex.getMessage());
	            throw new RuntimeException(_ex);
	        }
	        catch(InstantiationException _ex ) {
	            System.err.println (_ex.getMessage());
	            throw new RuntimeException(_ex);
	        }
	        catch(IllegalAccessException _ex ) {
	            System.err.println (_ex.getMessage());
	            throw new RuntimeException(_ex);
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        try {
	            // An absent key leaves the flag false, the same result as a written "false".
	            _instance.setAllowACCollections(new Boolean(data.getValue("AllowACCollections")).booleanValue());
	        } catch (KeyNotFoundException _e) {/* Don't do anything - this is an optional Key */}
	        return _instance;
	    } else {
	        throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
	    }
	}

	/**
	 * Object fields start as null, and the reader leaves them null when their data is absent.
	 */
	private PaymentAccountListTO paymentAccountListTO = null;
	private String[] chargesPaidBy = null;
	/**
	 * Primitives default to 0 and false. These are also the values a read yields when their keys
	 * are missing, so absent and default cannot be told apart.
	 */
	private int futureDateThreshold;
	private boolean allowAdhocCounterparty;
	private boolean allowDAPforManyToOneAccounts;
	private InwardPaymentAccountListTO inwardPaymentAccountListTO = null;
	private boolean allowACCollections;

	public String[] getChargesPaidBy() {
		return chargesPaidBy;
	}
	public void setChargesPaidBy(String[] chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}
	public int getFutureDateThreshold() {
		return futureDateThreshold;
	}
	public void setFutureDateThreshold(int futureDateThreshold) {
		this.futureDateThreshold = futureDateThreshold;
	}
	public boolean isAllowAdhocCounterparty() {
		return allowAdhocCounterparty;
	}
	public void setAllowAdhocCounterparty(boolean allowDomesticAdhoc) {
		this.allowAdhocCounterparty = allowDomesticAdhoc;
	}
	public PaymentAccountListTO getPaymentAccountListTO() {
		return paymentAccountListTO;
	}
	public void setPaymentAccountListTO(PaymentAccountListTO paymentAccountListTO) {
		this.paymentAccountListTO = paymentAccountListTO;
	}
	public boolean isAllowDAPforManyToOneAccounts() {
		return allowDAPforManyToOneAccounts;
	}
	public void setAllowDAPforManyToOneAccounts(boolean allowDAPManyToOneAccounts) {
		this.allowDAPforManyToOneAccounts = allowDAPManyToOneAccounts;
	}
	public InwardPaymentAccountListTO getInwardPaymentAccountListTO() {
		return inwardPaymentAccountListTO;
	}
	public void setInwardPaymentAccountListTO(
			InwardPaymentAccountListTO inwardPaymentAccountListTO) {
		this.inwardPaymentAccountListTO = inwardPaymentAccountListTO;
	}

	public boolean isAllowACCollections() {
		return allowACCollections;
	}

	public void setAllowACCollections(boolean allowACCollections) {
		this.allowACCollections = allowACCollections;
	}



}
