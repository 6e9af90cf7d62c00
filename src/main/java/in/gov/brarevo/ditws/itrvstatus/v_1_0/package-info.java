/**
 * Puts every element of this package in the service's namespace.
 */
@XmlSchema(namespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0")
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import javax.xml.bind.annotation.XmlSchema;
