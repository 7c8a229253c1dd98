package za.co.sb.core.client.components.importer.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a DataParser produced, one ParserResult per imported line, in file order.
 */
public class ParserResults
{
	private final List<ParserResult> results = new ArrayList<ParserResult>();

	public List<ParserResult> getResults()
	{
		return results;
	}
}
