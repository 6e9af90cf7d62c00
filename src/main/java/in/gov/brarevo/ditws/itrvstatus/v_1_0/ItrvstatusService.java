/*
 * Builds JAX-WS client proxies for the status port. A static block works out the WSDL location
 * once, when the class loads, from the itrvstatus.wsdl system property or a built-in default. The
 * no-argument constructor passes that location and the fixed service name to Service, and each
 * getter asks Service for a proxy of the named SOAP 1.1 port.
 */
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "itrvstatusService", targetNamespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", wsdlLocation = "https://brarevo.gov.in/e-FilingWS/ditws/itrvstatus.wsdl#%7Bhttp%3A%2F%2Fincometaxindiaefiling.gov.in%2Fditws%2FITRVStatus%2Fv_1_0%7DitrvstatusService")
public class ItrvstatusService
    extends Service
{

    private final static URL ITRVSTATUSSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(in.gov.brarevo.ditws.itrvstatus.v_1_0.ItrvstatusService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = in.gov.brarevo.ditws.itrvstatus.v_1_0.ItrvstatusService.class.getResource(".");
            // An absolute value ignores the base, while a relative one is resolved against the
            // package directory this class was loaded from.
            url = new URL(baseUrl, System.getProperty("itrvstatus.wsdl", "https://brarevo.gov.in/e-FilingWS/ditws/itrvstatus.wsdl#%7Bhttp%3A%2F%2Fincometaxindiaefiling.gov.in%2Fditws%2FITRVStatus%2Fv_1_0%7DitrvstatusService"));
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'https://brarevo.gov.in/e-FilingWS/ditws/itrvstatus.wsdl#%7Bhttp%3A%2F%2Fincometaxindiaefiling.gov.in%2Fditws%2FITRVStatus%2Fv_1_0%7DitrvstatusService', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If parsing failed, the location stays null and only warnings are logged; the no-argument
        // constructor still uses it.
        ITRVSTATUSSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name instead of the static ones.
     */
    public ItrvstatusService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ItrvstatusService() {
        super(ITRVSTATUSSERVICE_WSDL_LOCATION, new QName("http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", "itrvstatusService"));
    }

    /**
     * 
     * @return
     *     returns ItrvstatusPort
     */
    @WebEndpoint(name = "itrvstatusPortSoap11")
    public ItrvstatusPort getItrvstatusPortSoap11() {
        return super.getPort(new QName("http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", "itrvstatusPortSoap11"), ItrvstatusPort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ItrvstatusPort
     */
    @WebEndpoint(name = "itrvstatusPortSoap11")
    public ItrvstatusPort getItrvstatusPortSoap11(WebServiceFeature... features) {
        // Returns the same port, with the given features configured on the returned proxy.
        return super.getPort(new QName("http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", "itrvstatusPortSoap11"), ItrvstatusPort.class, features);
    }

}
