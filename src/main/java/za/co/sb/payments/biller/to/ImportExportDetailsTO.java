/*
 * Carries an import or export payment's currency, value, reference, error and line fields as
 * strings, plus a list of nested service-response objects, and converts them to and from the
 * generic Data map. returnAsData writes the class name, one value per string field under its
 * capitalised name, and one child per list element. returnInstanceFromData first checks the stored
 * class name, then reverses that mapping onto a fresh instance. Nested elements go through
 * TransferObjectUtil in both directions, and their concrete class is read from each child's stored
 * class name. Both methods must spell every key the same way, so renaming a key in one needs the
 * same change in the other.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportExportDetailsTO implements TransferObject {

	private static final long serialVersionUID = 8816324143411324014L;

	private String PaymentCurrencyCode ;

	private String PaymentValue ;

	private String ImportControlNumber ;

	private String TransportDocumentNumber ;

	private String SubsequenceNumber ;

	private String noMRNNonIVS ;

	private String ucr ;

	private String mrnConfirmationReference ;

	private String ivsReference ;

	private String errorCode ;

	private String errorMessage ;

	private String lineNumber ;

	/**
	 * Nested response objects, stored as indexed children rather than plain values; the getter and
	 * setter share this exact list reference with callers.
	 */
	private List<BOPServiceResponseDetailsTO> ivsServiceResponseDetailsToList ;

	private String customClientNumber ;
	

	/**
	 * Null string fields are still written with a null value so their keys exist, whereas a null
	 * list adds no child keys at all.
	 */
	public Data returnAsData() {

		Data data = new DataImpl();

		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (this.getPaymentCurrencyCode() != null ) {

			data.addValue("PaymentCurrencyCode", this.getPaymentCurrencyCode().toString());

		} else {

			data.addValue("PaymentCurrencyCode", null);

		}


		if (this.getPaymentValue() != null ) {

			data.addValue("PaymentValue", this.getPaymentValue().toString());

		} else {

			data.addValue("PaymentValue", null);

		}


		if (this.getImportControlNumber() != null ) {

			data.addValue("ImportControlNumber", this.getImportControlNumber().toString());

		} else {

			data.addValue("ImportControlNumber", null);

		}


		if (this.getTransportDocumentNumber() != null ) {

			data.addValue("TransportDocumentNumber", this.getTransportDocumentNumber().toString());

		} else {

			data.addValue("TransportDocumentNumber", null);

		}


		if (this.getSubsequenceNumber() != null ) {

			data.addValue("SubsequenceNumber", this.getSubsequenceNumber().toString());

		} else {

			data.addValue("SubsequenceNumber", null);

		}


		if (this.getNoMRNNonIVS() != null ) {

			data.addValue("NoMRNNonIVS", this.getNoMRNNonIVS().toString());

		} else {

			data.addValue("NoMRNNonIVS", null);

		}


		if (this.getUcr() != null ) {

			data.addValue("Ucr", this.getUcr().toString());

		} else {

			data.addValue("Ucr", null);

		}


		if (this.getMrnConfirmationReference() != null ) {

			data.addValue("MrnConfirmationReference", this.getMrnConfirmationReference().toString());

		} else {

			data.addValue("MrnConfirmationReference", null);

		}


		if (this.getIvsReference() != null ) {

			data.addValue("IvsReference", this.getIvsReference().toString());

		} else {

			data.addValue("IvsReference", null);

		}


		if (this.getErrorCode() != null ) {

			data.addValue("ErrorCode", this.getErrorCode().toString());

		} else {

			data.addValue("ErrorCode", null);

		}


		if (this.getErrorMessage() != null ) {

			data.addValue("ErrorMessage", this.getErrorMessage().toString());

		} else {

			data.addValue("ErrorMessage", null);

		}


		if (this.getLineNumber() != null ) {

			data.addValue("LineNumber", this.getLineNumber().toString());

		} else {

			data.addValue("LineNumber", null);

		}


		// Each element becomes a child keyed by the list name, a dot and its position among the
		// written children. A null list writes no children at all.
		if (this.getIvsServiceResponseDetailsToList() != null) {

			// Only children actually added advance the count, so numbering has no gaps: with three
			// elements where the second throws NullValueException, the children are named .0 and
			// .1.
			int childIndex = 0;
			for (int i = 0; i < this.getIvsServiceResponseDetailsToList().size(); i++) {
				try {
					data.addChild("IvsServiceResponseDetailsToList." + childIndex, TransferObjectUtil.returnAsData(this.getIvsServiceResponseDetailsToList().get(i)));
					childIndex++;
					} catch (NullValueException ex) {
						// A failing element is reported on standard error and dropped, and the
						// rest of the list and the remaining fields are still written.
						System.err.println(ex.getMessage());
					}
			}

		}


		if (this.getCustomClientNumber() != null ) {

			data.addValue("CustomClientNumber", this.getCustomClientNumber().toString());

		} else {

			data.addValue("CustomClientNumber", null);

		}


		return data;

	}


	/**
	 * This object is used only for its class name and is not modified; the result is a new
	 * ImportExportDetailsTO filled from the Data that returnAsData produces.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		if (this.getClass().getName().equals(data.getDTOClassName())) {
			ImportExportDetailsTO instance = new ImportExportDetailsTO();
			// Each field is read in its own try, so a missing key (KeyNotFoundException) leaves
			// only that field null while the others still load; a key that is present with a null
			// value also leaves the field null.
			try {
				if ( data.getValue("PaymentCurrencyCode") != null)
					instance.setPaymentCurrencyCode(new String(data.getValue("PaymentCurrencyCode")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("PaymentValue") != null)
					instance.setPaymentValue(new String(data.getValue("PaymentValue")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("ImportControlNumber") != null)
					instance.setImportControlNumber(new String(data.getValue("ImportControlNumber")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("TransportDocumentNumber") != null)
					instance.setTransportDocumentNumber(new String(data.getValue("TransportDocumentNumber")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("SubsequenceNumber") != null)
					instance.setSubsequenceNumber(new String(data.getValue("SubsequenceNumber")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("NoMRNNonIVS") != null)
					instance.setNoMRNNonIVS(new String(data.getValue("NoMRNNonIVS")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("Ucr") != null)
					instance.setUcr(new String(data.getValue("Ucr")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("MrnConfirmationReference") != null)
					instance.setMrnConfirmationReference(new String(data.getValue("MrnConfirmationReference")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("IvsReference") != null)
					instance.setIvsReference(new String(data.getValue("IvsReference")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("ErrorCode") != null)
					instance.setErrorCode(new String(data.getValue("ErrorCode")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("ErrorMessage") != null)
					instance.setErrorMessage(new String(data.getValue("ErrorMessage")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("LineNumber") != null)
					instance.setLineNumber(new String(data.getValue("LineNumber")));
			} catch (KeyNotFoundException e) {
			}

			try {
				// Scans every child key of the Data, not only this list's keys, and keeps the ones
				// that begin with the list name.
				List IvsServiceResponseDetailsToListKeys = data.getChildrenKeyList();
				List IvsServiceResponseDetailsToListList = new ArrayList();
				Class ivsServiceResponseDetailsToListClass = null;
				TransferObject ivsServiceResponseDetailsToListTO = null;

				for (int i=0; i < IvsServiceResponseDetailsToListKeys.size(); i++) {
					if (((String)IvsServiceResponseDetailsToListKeys.get(i)).indexOf("IvsServiceResponseDetailsToList") > -1) {
						// Together with the check above, this accepts only keys where the name
						// starts at index 0, such as "IvsServiceResponseDetailsToList.2", and
						// rejects "xIvsServiceResponseDetailsToList.2".
						if (((String)IvsServiceResponseDetailsToListKeys.get(i)).indexOf("IvsServiceResponseDetailsToList") < 1) {

							try {
								// The element type comes from the child's stored class name rather
								// than the declared list type, so that class must be loadable and
								// must have an accessible no-argument constructor.
								ivsServiceResponseDetailsToListClass = Class.forName (data.getChild((String)IvsServiceResponseDetailsToListKeys.get(i)).getDTOClassName());

								ivsServiceResponseDetailsToListTO = (TransferObject)ivsServiceResponseDetailsToListClass.newInstance();

								// The number after the first dot is the list position, so ".2"
								// gives index 2. List.add at an index needs that index to be no
								// greater than the list's current size, so keys must arrive from
								// .0 upward with no gaps, or IndexOutOfBoundsException is thrown.
								IvsServiceResponseDetailsToListList.add(Integer.parseInt(((String)IvsServiceResponseDetailsToListKeys.get(i)).split("\\.")[1]), TransferObjectUtil.returnInstanceFromData(ivsServiceResponseDetailsToListTO, data.getChild((String)IvsServiceResponseDetailsToListKeys.get(i))));
							} catch (ClassNotFoundException ex) {
								// Unlike a missing key, a class that cannot be loaded or
								// instantiated aborts the whole conversion: it is printed to
								// standard error and then rethrown as RuntimeException.
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							} catch (InstantiationException ex) {
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							} catch (IllegalAccessException ex) {
								System.err.println(ex.getMessage());
								throw new RuntimeException(ex);
							}
						}
					}
				}

				// Reached even when no child key matched, so a source whose list was null or empty
				// comes back with an empty list rather than null.
				instance.setIvsServiceResponseDetailsToList(IvsServiceResponseDetailsToListList);
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("CustomClientNumber") != null)
					instance.setCustomClientNumber(new String(data.getValue("CustomClientNumber")));
			} catch (KeyNotFoundException e) {
			}

			return instance;
		} else
			throw new RuntimeException("DTO Name does not match the current class - "
					+ this.getClass().getName());

	}



	public String getPaymentCurrencyCode() {
		return PaymentCurrencyCode;
	}
	
	public void setPaymentCurrencyCode(String paymentCurrencyCode) {
		PaymentCurrencyCode = paymentCurrencyCode;
	}

	public String getPaymentValue() {
		return PaymentValue;
	}
	
	public void setPaymentValue(String paymentValue) {
		PaymentValue = paymentValue;
	}

	public String getImportControlNumber() {
		return ImportControlNumber;
	}
	
	public void setImportControlNumber(String importControlNumber) {
		ImportControlNumber = importControlNumber;
	}

	public String getTransportDocumentNumber() {
		return TransportDocumentNumber;
	}
	
	public void setTransportDocumentNumber(String transportDocumentNumber) {
		TransportDocumentNumber = transportDocumentNumber;
	}

	public String getSubsequenceNumber() {
		return SubsequenceNumber;
	}
	
	public void setSubsequenceNumber(String subsequenceNumber) {
		SubsequenceNumber = subsequenceNumber;
	}

	public String getNoMRNNonIVS() {
		return noMRNNonIVS;
	}
	
	public void setNoMRNNonIVS(String noMRNNonIVS) {
		this.noMRNNonIVS = noMRNNonIVS;
	}

	public String getUcr() {
		return ucr;
	}
	
	public void setUcr(String ucr) {
		this.ucr = ucr;
	}

	public String getMrnConfirmationReference() {
		return mrnConfirmationReference;
	}
	
	public void setMrnConfirmationReference(String mrnConfirmationReference) {
		this.mrnConfirmationReference = mrnConfirmationReference;
	}

	public String getIvsReference() {
		return ivsReference;
	}
	
	public void setIvsReference(String ivsReference) {
		this.ivsReference = ivsReference;
	}

	public String getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getLineNumber() {
		return lineNumber;
	}
	
	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object and its next
	 * returnAsData output.
	 */
	public List<BOPServiceResponseDetailsTO> getIvsServiceResponseDetailsToList() {
		return ivsServiceResponseDetailsToList;
	}
	
	/**
	 * Keeps the caller's list reference as given; a null here makes returnAsData write no list
	 * children.
	 */
	public void setIvsServiceResponseDetailsToList(List<BOPServiceResponseDetailsTO> ivsServiceResponseDetailsToList) {
		this.ivsServiceResponseDetailsToList = ivsServiceResponseDetailsToList;
	}

	public String getCustomClientNumber() {
		return customClientNumber;
	}
	
	public void setCustomClientNumber(String customClientNumber) {
		this.customClientNumber = customClientNumber;
	}
}
