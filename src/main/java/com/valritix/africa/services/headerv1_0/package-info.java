/**
 * Puts this package's XML elements, local ones included, in the HeaderV1_0 namespace.
 */
@XmlSchema(namespace = "http://valritix.com/africa/services/HeaderV1_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.africa.services.headerv1_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
