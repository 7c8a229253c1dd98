package za.co.sb.core.client.components.importer.converter;

/**
 * This interface defines the methods required by a class to be able to convert a
 * row of the source data to the equivalent chunk required by the destination
 * data.
 * 
 */
public interface DataConverter {

	/**
	 * Converts individual fields from the source (CSV file) to some type suitable
	 * for a field of the destination. A converter handles a specific datatype in
	 * source and destination, but that datatype can vary per field. For example:
	 * a weight field in CSV may be integer and in Destination may be a Double
	 * 
	 * @param fieldData the data that needs to be converted
	 * @return the object which represents the data in the destination system
	 */
	public Object convertField(String fieldData);
}
