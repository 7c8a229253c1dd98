/*
 * Wraps the array of result items that a message search returns. Its Data conversion carries only
 * the class name: returnAsData writes no results, and returnInstanceFromData yields an instance
 * with an empty array.
 */
package za.co.sb.payments.sfivisibility.to;

import java.text.MessageFormat;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;

public class SfiSearchResultsDTO implements TransferObject {
	
	private static final long serialVersionUID = -5968253386999554352L;
	private SfiSearchResultItemDTO[] results;

	@Override
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		return data;
	}

	@Override
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			return new SfiSearchResultsDTO();
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}
	
	/**
	 * Starting with a zero-length array means a fresh instance reports zero results and getResults
	 * returns an empty array, not null.
	 */
	public SfiSearchResultsDTO(){
		results = new SfiSearchResultItemDTO[0];
	}
	
	public SfiSearchResultsDTO(final SfiSearchResultItemDTO[] results){
		this.results = results;
	}

	public SfiSearchResultItemDTO[] getResults(){
		return(this.results);
	}

	public void setResults(final SfiSearchResultItemDTO[] results){
		this.results = results;
	}
	
	/**
	 * Null results, which can come in through the array constructor or setResults, count as zero
	 * instead of throwing.
	 */
	public int getResultCount(){
	    if(results == null) return (0);
	    return(results.length);
	}

	/**
	 * The array prints as its type and identity hash, not as its items.
	 */
	public java.lang.String toString() {
		String pattern = "Results: [{0}]";
		Object[] arguments = {results};
		return MessageFormat.format(pattern, arguments);
	}

}
