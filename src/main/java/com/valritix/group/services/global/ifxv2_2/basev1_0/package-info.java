/**
 * Places this package's classes and their local elements in this schema namespace,
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://valritix.com/group/services/Global/IfxV2_2/BaseV1_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.group.services.global.ifxv2_2.basev1_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
