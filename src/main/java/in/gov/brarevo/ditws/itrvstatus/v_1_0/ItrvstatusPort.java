/*
 * Declares the single SOAP operation, which takes a request element holding a PAN and an
 * assessment year and returns a status response element; ItrvstatusService hands out proxies of
 * this interface.
 */
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Bare parameter style makes the request element itself the message part, with no wrapper element
 * named after the operation.
 */
@WebService(name = "itrvstatusPort", targetNamespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    ObjectFactory.class
})
public interface ItrvstatusPort {


    /**
     * 
     * @param getITRVStatusRequest
     * @return
     *     returns in.gov.brarevo.ditws.itrvstatus.v_1_0.GetITRVStatusResponse
     */
    @WebMethod
    @WebResult(name = "getITRVStatusResponse", targetNamespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", partName = "getITRVStatusResponse")
    public GetITRVStatusResponse getITRVStatus(
        @WebParam(name = "getITRVStatusRequest", targetNamespace = "http://brarevo.gov.in/ditws/ITRVStatus/v_1_0", partName = "getITRVStatusRequest")
        GetITRVStatusRequest getITRVStatusRequest);

}
