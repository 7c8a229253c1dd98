/**
 * Puts this package's XML elements, local ones included, in the PS_ARM_ExconValidationV1 namespace
 * used by its factory.
 */
@XmlSchema(namespace = "http://valritix.com/africa/services/PS_ARM_ExconValidationV1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.valritix.africa.services.ps_arm_exconvalidationv1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
