package za.co.sb.payments.client.importfines;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.fileformat.to.FileFormatQueryTO;

public class FileFormatQueryBuilder {

	public String name;
	public String product;

	/**
	 * Build method build FileFormatQueryTO object.
	 * 
	 * @param product
	 *            name of product
	 * @param name
	 *            format name
	 * @return FileFormatQueryTO
	 */
	public static FileFormatQueryTO build(String name, String product) {
		// Product is checked before name, so when both are empty the product message is thrown.
		// StringUtils.isEmpty catches null and "" but not whitespace, so " " passes.
		if (StringUtils.isEmpty(product))
			throw new IllegalArgumentException(
					"Product can not be null or empty");
		if (StringUtils.isEmpty(name))
			throw new IllegalArgumentException("Name can not be null or empty");

		FileFormatQueryTO query = new FileFormatQueryTO();
		query.setName(name);
		query.setProduct(product);

		return query;
	}

}
